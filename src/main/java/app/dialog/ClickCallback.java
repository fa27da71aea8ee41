/*
 * Single hook that CallbackClickListener calls from a CountdownDialog2 button whose kind is not 0.
 */
package app.dialog;

public interface ClickCallback {

    void onUpgrade();
}

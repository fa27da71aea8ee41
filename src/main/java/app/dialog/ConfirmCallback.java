/*
 * Contract with one hook for confirming and one for dismissing.
 */
package app.dialog;

public interface ConfirmCallback {

    void onConfirm();

    void dismiss();

}

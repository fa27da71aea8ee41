/*
 * Contract with a hook for closing and one that receives a message string.
 */
package app.dialog;

public interface MessageDialogCallback {

    void close();

    void onMessage(String str);
}

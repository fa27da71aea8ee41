package app.dialog;

/**
 * ListenerDialog's listener: its button dismisses the dialog, then calls onDismiss.
 */
public interface DismissListener {

    void onDismiss();
}

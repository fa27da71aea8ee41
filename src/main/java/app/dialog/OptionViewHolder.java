package app.dialog;

/**
 * ChoiceDialog2's listener: DismissListener2 calls onDismissClick after the dialog is dismissed.
 */
public interface OptionViewHolder {

    void onDismissClick();
}

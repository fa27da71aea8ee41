/*
 * Serves an OnboardingDialog: kinds 0 and 1 move its pager to page 0 or 1, kind 2 runs onClickOk
 * and closes, and any other kind only closes.
 */
package app.dialog;

import android.view.View;

import app.ui.binding.OnboardingBinding;

public final class TabSwitchListener implements View.OnClickListener {
    public final int kind;
    public final OnboardingDialog owner;

    public TabSwitchListener(OnboardingDialog onboardingDialog, int kind) {
        this.kind = kind;
        this.owner = onboardingDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((OnboardingBinding) this.owner.getBinding()).viewPager.setCurrentItem(0);
                return;
            case 1:
                ((OnboardingBinding) this.owner.getBinding()).viewPager.setCurrentItem(1);
                return;
            case 2:
                OnboardingDialog onboardingDialog = this.owner;
                // onClickOk is called without a null check, so it must be set, and it runs before
                // the dialog is dismissed.
                onboardingDialog.onClickOk.invoke();
                onboardingDialog.dismiss();
                return;
            default:
                this.owner.dismiss();
                return;
        }
    }
}

/*
 * Single hook that UpgradeClickListener calls from an UnlockDialog's kind 0 button.
 */
package app.dialog;

public interface UpgradeCallback {

    void onUpgrade();
}

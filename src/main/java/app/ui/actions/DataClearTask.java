/*
 * Holds an activity and, when run, applies BaseActivity's window-style setup to it.
 */
package app.ui.actions;

public final class DataClearTask {
    public final BaseActivity<?> host;

    public DataClearTask(BaseActivity<?> baseActivity) {
        this.host = baseActivity;
    }

    public final void run() {
        BaseActivity.setupWindowStyle(this.host);
    }
}

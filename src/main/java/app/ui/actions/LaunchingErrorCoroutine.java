/*
 * Shows the message for an exception as a toast on a LaunchingActivity when run is called. It is a
 * plain object with no coroutine machinery.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.LaunchingActivity;
import image.ImageFileUtils;

public final class LaunchingErrorCoroutine {
    public final LaunchingActivity activity;
    public final Exception $errorMessage;

    public LaunchingErrorCoroutine(LaunchingActivity launchingActivity, Exception exc) {
        this.activity = launchingActivity;
        this.$errorMessage = exc;
    }

    public final void run() {
        // ImageFileUtils.getErrorMessage turns the stored exception into display text for
        // showToast.
        app.util.ToastsKt.showToast(this.activity, ImageFileUtils.getErrorMessage(this.activity, this.$errorMessage), true);
    }
}

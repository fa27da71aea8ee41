/*
 * Holds a Boolean callback, an activity and an exception. When run, it passes false to the
 * callback and then shows a toast whose message ImageFileUtils derives from the exception.
 */
package app.ui.actions;

import image.ImageFileUtils;
import kotlin.jvm.functions.Function1;

public final class FalseResultSuspendLambda {
    public final BaseActivity<?> $activity;
    public final Function1 $callback;
    public final Exception $error;

    public FalseResultSuspendLambda(Function1 callback, BaseActivity<?> baseActivity, Exception exc) {
        this.$callback = callback;
        this.$activity = baseActivity;
        this.$error = exc;
    }

    public final void run() {
        this.$callback.invoke(Boolean.FALSE);
        BaseActivity<?> baseActivity = this.$activity;
        app.util.ToastsKt.showToast(baseActivity, ImageFileUtils.getErrorMessage(baseActivity, this.$error), true);
    }
}

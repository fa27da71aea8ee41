/*
 * Coroutine body that carries an exception from the launching activity. When both checks on c()
 * allow it, it passes the activity, a message that ImageFileUtils.errorMessage builds from the
 * exception, and true to a_2.y.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity;

import core.UnitValue;

import intrinsics.CoroutineSingletons;

import launcher.CoroutineScope;

import results.ResultUtils;

public final class ShowErrorTask extends coroutines.ContinuationImpl implements functions.SuspendLambda {
    public final LaunchingAIArtActivity activity;
    public final Exception error;

    public ShowErrorTask(LaunchingAIArtActivity launchingAIArtActivity, Exception exc, continuations.Continuation continuation) {
        super(2, continuation);
        this.activity = launchingAIArtActivity;
        this.error = exc;
    }

    @Override 
    public final continuations.Continuation create(Object obj, continuations.Continuation continuation) {
        // create copies both the activity and the exception, so the error is still there after
        // invoke rebuilds the instance.
        return new ShowErrorTask(this.activity, this.error, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowErrorTask) create((CoroutineScope) obj, (continuations.Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        androidx.fragment.app.FragmentActivity fragmentActivity = this.activity;
        // Nothing is done when c().H is true or c().J() returns true, the same check
        // LimitPremiumTask uses before showing its dialog.
        if (!fragmentActivity.c().H && !fragmentActivity.c().J()) {
            android.support.v4.media.session.a_2.y(fragmentActivity, files.ImageFileUtils.errorMessage(fragmentActivity, this.error), true);
        }
        return UnitValue.INSTANCE;
    }
}

/*
 * Coroutine body that shows a LimitPremiumDialog over the launching activity unless either of two
 * checks on the activity's c() result blocks it. It then completes with the unit value.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity;

import core.UnitValue;

import dialogs.LimitPremiumDialog;

import intrinsics.CoroutineSingletons;

import launcher.CoroutineScope;

import results.ResultUtils;

public final class LimitPremiumTask extends coroutines.ContinuationImpl implements functions.SuspendLambda {
    public final LaunchingAIArtActivity activity;

    /**
     * The arity of 2 matches invoke's two arguments.
     */
    public LimitPremiumTask(LaunchingAIArtActivity launchingAIArtActivity, continuations.Continuation continuation) {
        super(2, continuation);
        this.activity = launchingAIArtActivity;
    }

    @Override 
    public final continuations.Continuation create(Object obj, continuations.Continuation continuation) {
        // The new instance is bound to the same activity; the scope passed in is not stored.
        return new LimitPremiumTask(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((LimitPremiumTask) create((CoroutineScope) obj, (continuations.Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        androidx.fragment.app.FragmentActivity fragmentActivity = this.activity;
        // The dialog is built and shown only when c().H is false and c().J() returns false. If
        // either is true, the body returns without showing anything.
        if (!fragmentActivity.c().H && !fragmentActivity.c().J()) {
            // The dialog is constructed with 0 and true and shown under the tag string
            // LimitPremiumDialog.
            LimitPremiumDialog dialog = new LimitPremiumDialog(0, true);
            dialog.show(fragmentActivity.c(), "LimitPremiumDialog");
        }
        return UnitValue.INSTANCE;
    }
}

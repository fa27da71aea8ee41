/*
 * Coroutine body that swaps the launching activity's loading view for its content view, hiding the
 * first and showing the second, then completes with the unit value.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity;

import android.view.View;

import bindings.LaunchingBinding;

import core.UnitValue;

import intrinsics.CoroutineSingletons;

import launcher.CoroutineScope;

import results.ResultUtils;

public final class LoadingVisibilityTask extends coroutines.ContinuationImpl implements functions.SuspendLambda {
    public final LaunchingAIArtActivity activity;

    public LoadingVisibilityTask(LaunchingAIArtActivity launchingAIArtActivity, continuations.Continuation continuation) {
        super(2, continuation);
        this.activity = launchingAIArtActivity;
    }

    @Override 
    public final continuations.Continuation create(Object obj, continuations.Continuation continuation) {
        return new LoadingVisibilityTask(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadingVisibilityTask) create((CoroutineScope) obj, (continuations.Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is thrown here, before either view changes.
        ResultUtils.throwOnFailure(obj);
        LaunchingAIArtActivity launchingAIArtActivity = this.activity;
        // The binding is read separately for each view. A null binding or a null view skips only
        // that one change, so the two steps do not depend on each other.
        LaunchingBinding launchingBinding = (LaunchingBinding) launchingAIArtActivity.binding;
        View root = launchingBinding != null ? launchingBinding.loadingView : null;
        if (root != null) {
            // 8 is View.GONE, so the loading view is taken out of layout, not just made invisible.
            root.setVisibility(8);
        }
        LaunchingBinding launchingBinding2 = (LaunchingBinding) launchingAIArtActivity.binding;
        View root2 = launchingBinding2 != null ? launchingBinding2.contentView : null;
        if (root2 != null) {
            // 0 is View.VISIBLE, which shows the content view in the space the loading view gave
            // up.
            root2.setVisibility(0);
        }
        return UnitValue.INSTANCE;
    }
}

/*
 * Coroutine body that, when the main activity holds an AiArtFragment, scrolls that fragment's
 * scroll view back to the top and calls startObserving on it. It then completes with the unit
 * value.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.MainActivity;

import core.UnitValue;

import app.home.AiArtFragment;

import intrinsics.CoroutineSingletons;

import launcher.CoroutineScope;

import results.ResultUtils;

public final class ScrollToTopTask extends coroutines.ContinuationImpl implements functions.SuspendLambda {
    public final MainActivity activity;

    public ScrollToTopTask(MainActivity mainActivity, continuations.Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final continuations.Continuation create(Object obj, continuations.Continuation continuation) {
        return new ScrollToTopTask(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScrollToTopTask) create((CoroutineScope) obj, (continuations.Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any view is touched.
        ResultUtils.throwOnFailure(obj);
        // The fragment is read from the activity when the body runs, not captured when the task is
        // built.
        AiArtFragment aiArtFragment = this.activity.aiArtFragment;
        // With no fragment, nothing happens. With a fragment but no binding, the scroll is skipped
        // but startObserving still runs.
        if (aiArtFragment != null) {
            bindings.EmptyStateBinding emptyStateBinding = (bindings.EmptyStateBinding) aiArtFragment.binding;
            if (emptyStateBinding != null) {
                // (0, 0) is the top-left position, so both scroll axes are reset.
                emptyStateBinding.scrollView.scrollTo(0, 0);
            }
            aiArtFragment.startObserving();
        }
        return UnitValue.INSTANCE;
    }
}

/*
 * Coroutine body that takes the prompt of a trending video and sends it to the results screen. It
 * cancels the home fragment's jobs, sets the prompt there, then launches a DelayedTaskCoroutine on
 * the pool dispatcher with the same prompt. Nothing happens when the main activity's binding or
 * its results fragment is null.
 */
package app.ui.actions;

import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo;
import ai.video.generator.text.video.ui.activity.MainActivity;

import core.UnitValue;

import app.home.DelayedTaskCoroutine;
import app.home.HomeFragment2;
import app.home.ResultsFragment;

import intrinsics.CoroutineSingletons;

import launcher.CoroutineBuilders;
import launcher.CoroutineDispatchers;
import launcher.CoroutineScope;

import results.ResultUtils;

public final class TrendingPromptTask extends coroutines.ContinuationImpl implements functions.SuspendLambda {
    public final MainActivity activity;
    /**
     * This may be null; a null video or a null prompt is turned into an empty string.
     */
    public final TrendingTextToVideo trendingVideo;

    public TrendingPromptTask(MainActivity mainActivity, TrendingTextToVideo trendingTextToVideo, continuations.Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.trendingVideo = trendingTextToVideo;
    }

    @Override 
    public final continuations.Continuation create(Object obj, continuations.Continuation continuation) {
        return new TrendingPromptTask(this.activity, this.trendingVideo, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((TrendingPromptTask) create((CoroutineScope) obj, (continuations.Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        TrendingTextToVideo trendingTextToVideo = this.trendingVideo;
        String prompt;
        // For example, a video whose getPrompt returns null gives "", and that empty prompt is
        // still set and launched.
        if (trendingTextToVideo == null || (prompt = trendingTextToVideo.getPrompt()) == null) {
            prompt = "";
        }
        MainActivity mainActivity = this.activity;
        // The binding is checked only as a gate; the results fragment is what the body works on.
        if (mainActivity.binding != null) {
            ResultsFragment resultsFragment = mainActivity.resultsFragment;
            if (resultsFragment != null) {
                // Any exception from cancelling or setting the prompt is swallowed, so the launch
                // below still runs.
                try {
                    HomeFragment2 homeFragment = resultsFragment.homeFragment;
                    if (homeFragment != null) {
                        // Jobs are cancelled before the new prompt is set on the home fragment.
                        homeFragment.cancelJobs();
                    }
                    HomeFragment2 homeFragment2 = resultsFragment.homeFragment;
                    if (homeFragment2 != null) {
                        homeFragment2.setPrompt(prompt);
                    }
                } catch (Exception unused) {
                }
                // Launched in a scope obtained from the results fragment on
                // CoroutineDispatchers.pool. The DelayedTaskCoroutine receives the prompt and the
                // fragment, and null and 2 are passed as the remaining arguments.
                CoroutineBuilders.launch(androidx.lifecycle.V_2.e(resultsFragment), CoroutineDispatchers.pool, null, new DelayedTaskCoroutine(null, prompt, resultsFragment), 2);
            }
        }
        return UnitValue.INSTANCE;
    }
}

/*
 * Frame for a suspending LaunchingAIArtActivity.runGeneration call. On resume it stores the
 * result, flags its label, and calls runGeneration again with itself so the call can continue from
 * the stored state.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity;

public final class LaunchingContinuation extends coroutines.ContinuationFrame {
    /**
     * The activity, exception and time fields hold values that runGeneration keeps across its
     * suspension points.
     */
    public LaunchingAIArtActivity savedActivity;
    public Exception savedError;
    public long savedTime;
    public Object result;
    public int label;
    public final LaunchingAIArtActivity activity;

    public LaunchingContinuation(LaunchingAIArtActivity launchingAIArtActivity, coroutines.ContinuationFrame completion) {
        super(completion);
        this.activity = launchingAIArtActivity;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks the call as a resumption of this continuation
        this.label |= 0x80000000;
        return LaunchingAIArtActivity.runGeneration(this.activity, this);
    }
}

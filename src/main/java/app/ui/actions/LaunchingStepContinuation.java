/*
 * Continuation for LaunchingActivity.runStep. On resumption it stores the incoming value, flags
 * state and calls runStep again with 0 and itself.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.LaunchingActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LaunchingStepContinuation extends ContinuationImpl {
    public final LaunchingActivity activity;
    /**
     * Value the suspended call was resumed with, kept for runStep to read.
     */
    public Object result;
    public int state;

    public LaunchingStepContinuation(LaunchingActivity launchingActivity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = launchingActivity;
    }

    @Override // W9.a
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the resumed call apart from a fresh one.
        this.state |= Integer.MIN_VALUE;
        // Re-entry passes 0 and this continuation, so runStep works from the saved state.
        return this.activity.runStep(0, this);
    }
}

/*
 * Holds the state of LaunchingActivity.resolveLaunch across suspension. When resumed,
 * invokeSuspend stores the incoming value and calls resolveLaunch again with this object, so the
 * call can continue from its recorded label. The public fields are the places where values are
 * kept between resumptions.
 */
package app.ui.actions;

import ai.video.generator.text.video.data.local.entities.Video;
import ai.video.generator.text.video.ui.activity.LaunchingActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LaunchingContinuation2 extends ContinuationImpl {
    public final LaunchingActivity activity;
    public Object input;
    public Object data;
    public LaunchingActivity launchingActivity;
    /**
     * Resume point of resolveLaunch; its sign bit is set in invokeSuspend.
     */
    public int label;
    public long timestamp;
    public Video video;

    public LaunchingContinuation2(LaunchingActivity launchingActivity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = launchingActivity;
    }

    @Override // W9.a
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // The sign bit tells the resumed call apart from a fresh one.
        this.label |= Integer.MIN_VALUE;
        // null is passed for the second argument; on re-entry, resolveLaunch is given this
        // continuation to work from.
        return LaunchingActivity.resolveLaunch(this.activity, null, this);
    }
}

package app.ui.actions;

import ai.video.generator.text.video.ui.activity.LaunchingActivity;

import image.ImageFileUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Turns a launch-time exception into a message with ImageFileUtils.getErrorMessage. It passes that
 * message on with the activity and the flag true.
 */
public final class LaunchingErrorCoroutine extends SuspendLambda implements Function2 {
    public final LaunchingActivity activity;
    public final Exception $errorMessage;

    public LaunchingErrorCoroutine(LaunchingActivity launchingActivity, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.activity = launchingActivity;
        this.$errorMessage = exc;
    }

    @Override // W9.a
    public final Continuation create(Object value, Continuation<?> completion) {
        return new LaunchingErrorCoroutine(this.activity, this.$errorMessage, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the body at once on a fresh instance. Nothing suspends, so invoke always returns
        // Unit.
        LaunchingErrorCoroutine coroutine = (LaunchingErrorCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // W9.a
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure. Otherwise obj is not used.
        ResultKt.throwOnFailure(obj);
        android.support.v4.media.session.a_2.y(this.activity, ImageFileUtils.getErrorMessage(this.activity, this.$errorMessage), true);
        return Unit.INSTANCE;
    }
}

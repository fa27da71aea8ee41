/*
 * Leaves the offer screen by starting MainActivity as the root of a fresh task, which removes the
 * existing task that holds PWOfferFCMActivity. The body runs once and never suspends.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.MainActivity;
import ai.video.generator.text.video.ui.activity.PWOfferFCMActivity;

import android.content.Intent;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class OpenMainActivityCoroutine extends SuspendLambda implements Function2 {
    public final PWOfferFCMActivity activity;

    public OpenMainActivityCoroutine(PWOfferFCMActivity pWOfferFCMActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = pWOfferFCMActivity;
    }

    @Override // W9.a
    public final Continuation create(Object value, Continuation<?> completion) {
        return new OpenMainActivityCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke runs a fresh instance from create immediately and returns Unit.
        OpenMainActivityCoroutine coroutine = (OpenMainActivityCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // W9.a
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result is rethrown, so no navigation happens after a failure.
        ResultKt.throwOnFailure(obj);
        // Explicit intent aimed at MainActivity, built with the offer activity as context.
        Intent intent = new Intent(this.activity, (Class<?>) MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.setFlags(268468224);
        // Because of CLEAR_TASK, starting this intent also finishes the current task's activities,
        // including this one, so Back does not return to the offer.
        this.activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that asks an AirArtResultActivity to reload its results and then finishes without
 * ever suspending.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.AirArtResultActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AirArtResultCoroutine extends SuspendLambda implements Function2 {
    /**
     * The screen to refresh; create copies this reference into each new instance.
     */
    public final AirArtResultActivity activity;

    public AirArtResultCoroutine(AirArtResultActivity airArtResultActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = airArtResultActivity;
    }

    @Override // W9.a
    public final Continuation create(Object value, Continuation<?> completion) {
        return new AirArtResultCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke builds a fresh instance bound to the given completion, runs its body at once and
        // returns Unit itself rather than the body's result.
        AirArtResultCoroutine coroutine = (AirArtResultCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // W9.a
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine is resumed with a failed Result, so reloadResults runs only on
        // a successful start.
        ResultKt.throwOnFailure(obj);
        this.activity.reloadResults();
        return Unit.INSTANCE;
    }
}

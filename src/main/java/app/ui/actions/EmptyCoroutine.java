/*
 * Coroutine body that does no work of its own: it rethrows a failed resume value and completes
 * with the unit value. It holds no fields, so create only builds a new instance with the given
 * continuation.
 */
package app.ui.actions;

import core.UnitValue;

import intrinsics.CoroutineSingletons;

import launcher.CoroutineScope;

import results.ResultUtils;

public final class EmptyCoroutine extends coroutines.ContinuationImpl implements functions.SuspendLambda {
    @Override
    public final continuations.Continuation create(Object obj, continuations.Continuation continuation) {
        return new EmptyCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast and passed on, but nothing in the body reads it.
        return ((EmptyCoroutine) create((CoroutineScope) obj, (continuations.Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        return UnitValue.INSTANCE;
    }

    /**
     * i goes straight to the base class; create passes 2, the count of invoke's arguments.
     */
    public EmptyCoroutine(int i, continuations.Continuation continuation) {
        super(i, continuation);
    }
}

/*
 * Suspend lambda that takes two Booleans and a continuation and returns them as a kotlin Pair. It
 * never suspends, so the pair comes back as the direct result of invoke.
 */
package app.ui.actions;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class BooleanPairSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Boolean first;
    public Boolean second;

    public BooleanPairSuspendLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Continuation continuation = (Continuation) obj3;
        // Each call builds a fresh instance bound to the caller's continuation, so the stored
        // values are never shared between calls.
        BooleanPairSuspendLambda booleanPairSuspendLambda = new BooleanPairSuspendLambda(3, continuation);
        booleanPairSuspendLambda.first = (Boolean) obj;
        booleanPairSuspendLambda.second = (Boolean) obj2;
        return booleanPairSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value holds a failure. Otherwise it returns the pair (first,
        // second) as set in invoke, keeping nulls as given.
        ResultKt.throwOnFailure(obj);
        return new Pair(this.first, this.second);
    }
}

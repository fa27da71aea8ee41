package app.ui.actions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block that invokes the callback with true. It is the success counterpart of
 * FalseResultSuspendLambda and shows no message.
 */
public final class TrueResultSuspendLambda extends SuspendLambda implements Function2 {
    public final Function1 $callback;

    public TrueResultSuspendLambda(Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.$callback = callback;
    }

    /**
     * Only the callback is captured. The scope argument is ignored.
     */
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new TrueResultSuspendLambda(this.$callback, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        TrueResultSuspendLambda trueResultSuspendLambda = (TrueResultSuspendLambda) create((CoroutineScope)obj, (Continuation)obj2);
        Unit unit = Unit.INSTANCE;
        trueResultSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before the callback runs.
        ResultKt.throwOnFailure(obj);
        this.$callback.invoke(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}

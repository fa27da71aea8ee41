/*
 * Suspend predicate over a PurchaseResult. It returns true when the value is Success or Failed and
 * false for any other value, including null. It never suspends.
 */
package app.ui.actions;

import app.billing.PurchaseResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResultStatusSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object status;

    public ResultStatusSuspendLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Stores the argument on a new instance tied to the given continuation, so each call keeps
        // its own status.
        ResultStatusSuspendLambda resultStatusSuspendLambda = new ResultStatusSuspendLambda(2, continuation);
        resultStatusSuspendLambda.status = obj;
        return resultStatusSuspendLambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Casts the first argument to PurchaseResult, so an argument of another type throws
        // ClassCastException before any comparison.
        return ((ResultStatusSuspendLambda) create((PurchaseResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PurchaseResult purchaseResult = (PurchaseResult) this.status;
        // Enum constants are compared by identity. For example, Success gives true and Failed
        // gives true, while any other constant gives false.
        return Boolean.valueOf(purchaseResult == PurchaseResult.Success || purchaseResult == PurchaseResult.Failed);
    }
}

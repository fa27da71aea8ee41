/*
 * Reacts to a purchase outcome. When the value passed in is PurchaseResult.Success, it asks the
 * shared Qonversion instance to sync purchases; any other value does nothing. Unlike the other
 * bodies here, create stores its first argument, so each invoke works on the result it receives.
 */
package app.ui.actions;

import com.qonversion.android.sdk.Qonversion;

import app.billing.PurchaseResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PurchaseSyncCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The purchase outcome given to create, read by invokeSuspend.
     */
    public Object result;

    public PurchaseSyncCoroutine2(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override // W9.a
    public final Continuation create(Object value, Continuation<?> completion) {
        PurchaseSyncCoroutine2 purchaseSyncCoroutine2 = new PurchaseSyncCoroutine2(2, completion);
        // The outcome arrives as create's value argument and is cast back to PurchaseResult in
        // invokeSuspend.
        purchaseSyncCoroutine2.result = value;
        return purchaseSyncCoroutine2;
    }

    @Override
    public final Object invoke(Object purchaseResult, Object completion) {
        // invoke passes the outcome through create, runs the new instance at once and returns
        // Unit.
        PurchaseSyncCoroutine2 coroutine = (PurchaseSyncCoroutine2) create(purchaseResult, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // W9.a
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Identity comparison with PurchaseResult.Success; null or any other result skips the
        // sync.
        if (((PurchaseResult) this.result) == PurchaseResult.Success) {
            Qonversion.Companion.getSharedInstance().syncPurchases();
        }
        return Unit.INSTANCE;
    }
}

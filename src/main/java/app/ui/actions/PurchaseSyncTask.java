/*
 * Coroutine body that receives a PurchaseResult and, when it is Success, asks the shared
 * Qonversion instance to sync purchases; any other result does nothing.
 */
package app.ui.actions;

import billing.PurchaseResult;

import com.qonversion.android.sdk.Qonversion;

import core.UnitValue;

import intrinsics.CoroutineSingletons;

import results.ResultUtils;

public final class PurchaseSyncTask extends coroutines.ContinuationImpl implements functions.SuspendLambda {
    /**
     * Set by create from its first argument and read once in invokeSuspend.
     */
    public Object result;

    public PurchaseSyncTask(int i, continuations.Continuation continuation) {
        super(i, continuation);
    }

    @Override 
    public final continuations.Continuation create(Object obj, continuations.Continuation continuation) {
        // Unlike the other bodies here, create keeps its first argument, the purchase result, on
        // the new instance.
        PurchaseSyncTask task = new PurchaseSyncTask(2, continuation);
        task.result = obj;
        return task;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((PurchaseSyncTask) create((PurchaseResult) obj, (continuations.Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // This is a reference comparison with the Success constant. Any other value, including
        // null, skips the sync.
        if (this.result == PurchaseResult.Success) {
            Qonversion.Companion.getSharedInstance().syncPurchases();
        }
        return UnitValue.INSTANCE;
    }
}

package app.ui.actions;

import core.UnitValue;

import intrinsics.CoroutineSingletons;

import launcher.CoroutineScope;

import results.ResultUtils;

/**
 * Coroutine body that applies the host activity's window style.
 */
public final class DataClearTask extends coroutines.ContinuationImpl implements functions.SuspendLambda {
    public final BaseActivity host;

    public DataClearTask(BaseActivity baseActivity, continuations.Continuation continuation) {
        super(2, continuation);
        this.host = baseActivity;
    }

    @Override 
    public final continuations.Continuation create(Object obj, continuations.Continuation continuation) {
        return new DataClearTask(this.host, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((DataClearTask) create((CoroutineScope) obj, (continuations.Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // Static helper taking the host explicitly, so the activity reference is held by the task
        // until it runs.
        BaseActivity.setupWindowStyle(this.host);
        return UnitValue.INSTANCE;
    }
}

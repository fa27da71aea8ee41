/*
 * Coroutine body that schedules a RedeemResultRunnable carrying the redeem response, the code and
 * the upload dialog. create builds a fresh copy with a new continuation, invoke runs that copy,
 * and invokeSuspend does the single step of work, so the block never actually suspends.
 */
package app.dialog;

import ai.video.generator.text.video.model.CheckRedeemResponse;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;


public final class RedeemDelayTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CheckRedeemResponse $checkRedeemResponse;
    public final String $code;
    public final UploadDialogFragment listener;

    public RedeemDelayTask(CheckRedeemResponse checkRedeemResponse, String code, UploadDialogFragment uploadDialogFragment, Continuation continuation) {
        // Arity 2 matches the two arguments of invoke: the receiver and the continuation.
        super(2, continuation);
        $checkRedeemResponse = checkRedeemResponse;
        $code = code;
        listener = uploadDialogFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The captured response, code and dialog carry into the new instance; the receiver
        // argument is ignored.
        return new RedeemDelayTask($checkRedeemResponse, $code, listener, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RedeemDelayTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before anything is posted.
        ResultKt.throwOnFailure(obj);
        // Hands the redeem result over on the main thread after one second.
        Looper mainLooper = Looper.getMainLooper();
        Handler handler = new Handler(mainLooper);
        String str = $code;
        UploadDialogFragment uploadDialogFragment = listener;
        // The coroutine's result is the boolean from postDelayed, true when the runnable was
        // queued; the coroutine finishes at once, while the runnable fires about 1000 ms later.
        return handler.postDelayed(new RedeemResultRunnable($checkRedeemResponse, str, uploadDialogFragment), 1000L);
    }
}

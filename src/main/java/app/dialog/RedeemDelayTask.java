package app.dialog;

import ai.video.generator.text.video.model.CheckRedeemResponse;

import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.ads.operation.load.SwitchRunnable;

import continuations.ContinuationImpl;

import coroutines.Continuation;

import functions.Function2Lambda;

import intrinsics.CoroutineSingletons;

import results.ResultUtils;

import unit.UnitValue;

/**
 * Coroutine body that only schedules a delayed main-thread runnable; it never suspends.
 */
public final class RedeemDelayTask extends ContinuationImpl implements Function2Lambda {
    public final CheckRedeemResponse $checkRedeemResponse;
    public final String $code;
    public final UploadDialogFragment listener;

    public RedeemDelayTask(CheckRedeemResponse checkRedeemResponse, String code, UploadDialogFragment uploadDialogFragment, Continuation continuation) {
        super(2, continuation);
        $checkRedeemResponse = checkRedeemResponse;
        $code = code;
        listener = uploadDialogFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call builds a fresh instance carrying the same response, code and fragment.
        return new RedeemDelayTask($checkRedeemResponse, $code, listener, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RedeemDelayTask) create(obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // Hands the redeem result over on the main thread after one second.
        Looper mainLooper = Looper.getMainLooper();
        Handler handler = new Handler(mainLooper);
        String str = $code;
        UploadDialogFragment uploadDialogFragment = listener;
        // The boolean from postDelayed becomes the coroutine's result. The handler owns the
        // runnable, so cancelling the coroutine after this line does not stop it.
        return handler.postDelayed(new SwitchRunnable($checkRedeemResponse, str, 19, uploadDialogFragment), 1000L);
    }
}

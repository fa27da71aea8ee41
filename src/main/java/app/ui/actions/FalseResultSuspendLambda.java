package app.ui.actions;

import image.ImageFileUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block that reports failure. It invokes the callback with false, then shows an error
 * message for the exception on the activity.
 */
public final class FalseResultSuspendLambda extends SuspendLambda implements Function2 {
    public final BaseActivity $activity;
    public final Function1 $callback;
    public final Exception $error;

    public FalseResultSuspendLambda(Function1 callback, BaseActivity baseActivity, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.$callback = callback;
        this.$activity = baseActivity;
        this.$error = exc;
    }

    /**
     * Copies the captured callback, activity and error into a new instance. The scope argument is
     * unused.
     */
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new FalseResultSuspendLambda(this.$callback, this.$activity, this.$error, continuation);
    }

    /**
     * The value of invokeSuspend is discarded and Unit returned. The body never suspends.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        FalseResultSuspendLambda falseResultSuspendLambda = (FalseResultSuspendLambda) create((CoroutineScope)obj, (Continuation)obj2);
        Unit unit = Unit.INSTANCE;
        falseResultSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The callback runs before the message, so it still receives false if showing the message
        // throws.
        this.$callback.invoke(Boolean.FALSE);
        BaseActivity baseActivity = this.$activity;
        android.support.v4.media.session.a_2.y(baseActivity, ImageFileUtils.getErrorMessage(baseActivity, this.$error), true);
        return Unit.INSTANCE;
    }
}

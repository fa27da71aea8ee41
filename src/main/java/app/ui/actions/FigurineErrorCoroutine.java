/*
 * Reports a failed figurine upload on an AiArtFigurineActivity. It shows the exception's
 * user-facing message as a short toast, closes the upload dialog and then resets the activity's
 * state. The body runs once without suspending.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity;

import android.widget.Toast;

import image.ImageFileUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FigurineErrorCoroutine extends SuspendLambda implements Function2 {
    public final AiArtFigurineActivity activity;
    /**
     * Holds the caught Exception itself, not text; ImageFileUtils.getErrorMessage turns it into
     * the message shown.
     */
    public final Exception $errorMessage;

    public FigurineErrorCoroutine(AiArtFigurineActivity aiArtFigurineActivity, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.activity = aiArtFigurineActivity;
        this.$errorMessage = exc;
    }

    @Override // W9.a
    public final Continuation create(Object value, Continuation<?> completion) {
        return new FigurineErrorCoroutine(this.activity, this.$errorMessage, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke runs the body of a fresh instance from create straight away and returns Unit.
        FigurineErrorCoroutine coroutine = (FigurineErrorCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // W9.a
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // 0 is Toast.LENGTH_SHORT; the activity serves both as the toast context and as the
        // context for building the message.
        Toast.makeText(this.activity, ImageFileUtils.getErrorMessage(this.activity, this.$errorMessage), 0).show();
        // The dialog is closed before resetState, so the reset runs once the upload progress UI is
        // gone.
        this.activity.dismissUploadDialog();
        this.activity.resetState();
        return Unit.INSTANCE;
    }
}

/*
 * Reports an upload error on an AiArtFigurineActivity by showing the exception's message as a
 * short toast and closing the upload dialog. Unlike FigurineErrorCoroutine, it does not call
 * resetState, so the activity keeps its current state.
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

public final class FigurineToastCoroutine extends SuspendLambda implements Function2 {
    public final AiArtFigurineActivity activity;
    /**
     * The exception to report; create copies it into each new instance.
     */
    public final Exception $errorMessage;

    public FigurineToastCoroutine(AiArtFigurineActivity aiArtFigurineActivity, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.activity = aiArtFigurineActivity;
        this.$errorMessage = exc;
    }

    @Override // W9.a
    public final Continuation create(Object value, Continuation<?> completion) {
        return new FigurineToastCoroutine(this.activity, this.$errorMessage, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke runs a fresh instance from create immediately and returns Unit.
        FigurineToastCoroutine coroutine = (FigurineToastCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // W9.a
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The activity is used through its BaseActivity type for both the toast and
        // dismissUploadDialog.
        BaseActivity baseActivity = this.activity;
        // 0 is Toast.LENGTH_SHORT; the text comes from ImageFileUtils.getErrorMessage, not from
        // the raw exception.
        Toast.makeText(baseActivity, ImageFileUtils.getErrorMessage(baseActivity, this.$errorMessage), 0).show();
        baseActivity.dismissUploadDialog();
        return Unit.INSTANCE;
    }
}

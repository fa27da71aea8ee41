/*
 * Starts preparing a previously generated image for upload on an AiArtFigurineActivity. It shows
 * the upload dialog, turns the AIImageGen's stored path into a file URI and clears
 * currentImageUrl. It then passes a CanonicalUploadImageCoroutine for that URI to wb.E_2.v. The
 * body returns right after that call without waiting on the preparation.
 */
package app.ui.actions;

import ai.video.generator.text.video.data.local.entities.AIImageGen;
import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity;

import android.net.Uri;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FigurineImageUploadCoroutine extends SuspendLambda implements Function2 {
    public final AiArtFigurineActivity activity;
    /**
     * Source of the image path; create copies it into each new instance.
     */
    public final AIImageGen $imageGen;

    public FigurineImageUploadCoroutine(AiArtFigurineActivity aiArtFigurineActivity, AIImageGen aIImageGen, Continuation continuation) {
        super(2, continuation);
        this.activity = aiArtFigurineActivity;
        this.$imageGen = aIImageGen;
    }

    @Override // W9.a
    public final Continuation create(Object value, Continuation<?> completion) {
        return new FigurineImageUploadCoroutine(this.activity, this.$imageGen, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        FigurineImageUploadCoroutine coroutine = (FigurineImageUploadCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // W9.a
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AiArtFigurineActivity aiArtFigurineActivity = this.activity;
        aiArtFigurineActivity.showUploadDialog();
        // getImageUri is read as a local file path and wrapped in a File, so Uri.fromFile yields a
        // file-scheme URI.
        Uri fromFile = Uri.fromFile(new File(this.$imageGen.getImageUri()));
        // Cleared before preparation starts, so the field holds no URL from an earlier image;
        // CanonicalUploadImageCoroutine sets it again on success.
        aiArtFigurineActivity.currentImageUrl = null;
        aiArtFigurineActivity.showUploadDialog();
        // The new coroutine receives the activity and the file URI. The other arguments, the value
        // from androidx.lifecycle.V_2.e, wb.N_2.b, null and 2, are passed as they stand.
        wb.E_2.v(androidx.lifecycle.V_2.e(aiArtFigurineActivity), wb.N_2.b, null, new CanonicalUploadImageCoroutine(aiArtFigurineActivity, fromFile, null), 2);
        return Unit.INSTANCE;
    }
}

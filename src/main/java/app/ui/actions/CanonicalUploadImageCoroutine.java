/*
 * Prepares an image chosen for an AiArtFigurineActivity for upload and reports the result on the
 * main thread one second later. ImageFileUtils.prepareFromUri receives the activity, the URI and
 * the tag "i2i_check". On success, the prepared asset's URL is stored in currentImageUrl and a
 * DelayedUiAction is posted. On any Exception, including a null result, a runnable built with the
 * activity and the exception is posted instead.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import image.CanonicalImageResult;
import image.ImageFileUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CanonicalUploadImageCoroutine extends SuspendLambda implements Function2 {
    public final AiArtFigurineActivity activity;
    /**
     * URI of the image to prepare; create carries it into each new instance.
     */
    public final Uri $imageUri;

    public CanonicalUploadImageCoroutine(AiArtFigurineActivity aiArtFigurineActivity, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.activity = aiArtFigurineActivity;
        this.$imageUri = uri;
    }

    @Override // W9.a
    public final Continuation create(Object value, Continuation<?> completion) {
        return new CanonicalUploadImageCoroutine(this.activity, this.$imageUri, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CanonicalUploadImageCoroutine coroutine = (CanonicalUploadImageCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // W9.a
    public final Object invokeSuspend(Object obj) {
        AiArtFigurineActivity aiArtFigurineActivity = this.activity;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            CanonicalImageResult result = ImageFileUtils.prepareFromUri(aiArtFigurineActivity, this.$imageUri, "i2i_check");
            // A null result is turned into an exception, so it takes the same delayed failure path
            // as a thrown error.
            if (result == null) {
                throw new IllegalStateException("Failed to create canonical upload image");
            }
            // Stored before the success action is posted, so that action already sees the new URL
            // when it runs.
            aiArtFigurineActivity.currentImageUrl = result.asset.url;
            // A Handler on the main looper runs the follow-up on the UI thread whatever thread
            // this body runs on; 1000L is the delay in milliseconds.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedUiAction(aiArtFigurineActivity, 0), 1000L);
        } catch (Exception e) {
            // The caught exception is handed on with the activity, so the failure runnable can
            // report it.
            new Handler(Looper.getMainLooper()).postDelayed(new com.vungle.ads.internal.platform.a_2(23, aiArtFigurineActivity, e), 1000L);
        }
        return Unit.INSTANCE;
    }
}

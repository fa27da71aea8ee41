/*
 * Coroutine body that greys out the gallery fragment's bound view and then opens the upload
 * dialog. It is a two-argument Kotlin SuspendLambda. invoke calls create to get a fresh instance
 * bound to the same fragment, then runs invokeSuspend with Unit. invokeSuspend runs straight
 * through and contains no suspension points.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.view.View;

import databinding.ButtonBinding;

public final class ButtonDisableJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GalleryFragment owner;

    public ButtonDisableJob(GalleryFragment galleryFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = galleryFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ButtonDisableJob(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ButtonDisableJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the incoming result carries a failure, so the view is never touched on a
        // failed resume.
        ResultKt.throwOnFailure(result);
        GalleryFragment galleryFragment = this.owner;
        ButtonBinding buttonBinding = (ButtonBinding) galleryFragment.binding;
        // The dialog below is shown even when binding or its view is null. Only the disable step
        // is skipped in that case.
        if (buttonBinding != null) {
            View view = buttonBinding.view;
            if (view != null) {
                view.setEnabled(false);
            }
        }
        galleryFragment.showUploadDialog();
        return Unit.INSTANCE;
    }
}

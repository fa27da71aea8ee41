/*
 * Reverses ButtonDisableJob: it re-enables the gallery fragment's bound view and dismisses the
 * upload dialog. invoke builds a fresh copy through create and runs invokeSuspend with Unit. The
 * body finishes in one pass without suspending.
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

public final class ButtonEnableJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GalleryFragment owner;

    public ButtonEnableJob(GalleryFragment galleryFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = galleryFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A fresh instance per launch carries only the owner over. The value argument is unused.
        return new ButtonEnableJob(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ButtonEnableJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before the view or the dialog is touched.
        ResultKt.throwOnFailure(result);
        GalleryFragment galleryFragment = this.owner;
        ButtonBinding buttonBinding = (ButtonBinding) galleryFragment.binding;
        // A null binding or view only skips re-enabling. The dialog is still dismissed.
        if (buttonBinding != null) {
            View view = buttonBinding.view;
            if (view != null) {
                view.setEnabled(true);
            }
        }
        galleryFragment.dismissUploadDialog();
        return Unit.INSTANCE;
    }
}

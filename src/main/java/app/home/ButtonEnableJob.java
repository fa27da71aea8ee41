package app.home;

import android.view.View;

import databinding.ButtonBinding;

/**
 * Coroutine body that re-enables the button view and dismisses the upload dialog, the counterpart
 * of ButtonDisableJob.
 */
public final class ButtonEnableJob extends W9.j_2 implements ea.c_2 {
    public final GalleryFragment owner;

    public ButtonEnableJob(GalleryFragment galleryFragment, U9.e_2 continuation) {
        super(2, continuation);
        this.owner = galleryFragment;
    }

    @Override
    public final U9.e_2 create(Object value, U9.e_2 continuation) {
        return new ButtonEnableJob(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ButtonEnableJob) create((wb.C_2) scope, (U9.e_2) completion)).invokeSuspend(Q9.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        V9.a_2 coroutineSingletons = V9.a_2.COROUTINE_SUSPENDED;
        fc.a_2.F(result);
        GalleryFragment galleryFragment = this.owner;
        // A null binding or view only skips re-enabling; the dialog is dismissed regardless.
        ButtonBinding buttonBinding = (ButtonBinding) galleryFragment.binding;
        if (buttonBinding != null) {
            View view = buttonBinding.view;
            if (view != null) {
                view.setEnabled(true);
            }
        }
        galleryFragment.dismissUploadDialog();
        return Q9.x_2.a;
    }
}

package app.home;

import android.view.View;

import databinding.ButtonBinding;

/**
 * Coroutine body that disables the button view and then shows the upload dialog.
 */
public final class ButtonDisableJob extends W9.j_2 implements ea.c_2 {
    public final GalleryFragment owner;

    public ButtonDisableJob(GalleryFragment galleryFragment, U9.e_2 continuation) {
        super(2, continuation);
        this.owner = galleryFragment;
    }

    @Override
    public final U9.e_2 create(Object value, U9.e_2 continuation) {
        return new ButtonDisableJob(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ButtonDisableJob) create((wb.C_2) scope, (U9.e_2) completion)).invokeSuspend(Q9.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        V9.a_2 coroutineSingletons = V9.a_2.COROUTINE_SUSPENDED;
        fc.a_2.F(result);
        GalleryFragment galleryFragment = this.owner;
        // If the binding or its view is already gone, disabling is skipped but the dialog is still
        // shown.
        ButtonBinding buttonBinding = (ButtonBinding) galleryFragment.binding;
        if (buttonBinding != null) {
            View view = buttonBinding.view;
            if (view != null) {
                view.setEnabled(false);
            }
        }
        galleryFragment.showUploadDialog();
        return Q9.x_2.a;
    }
}

package app.home;

import databinding.ButtonBinding;
import model.CanonicalImageResult;

/**
 * Coroutine body that loads the result image into the image view and then refreshes the gallery
 * UI.
 */
public final class ImageLoadJob extends W9.j_2 implements ea.c_2 {
    public final GalleryFragment owner;
    public final CanonicalImageResult url;

    public ImageLoadJob(GalleryFragment galleryFragment, CanonicalImageResult canonicalImageResult, U9.e_2 continuation) {
        super(2, continuation);
        this.owner = galleryFragment;
        this.url = canonicalImageResult;
    }

    @Override
    public final U9.e_2 create(Object value, U9.e_2 continuation) {
        return new ImageLoadJob(this.owner, this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ImageLoadJob) create((wb.C_2) scope, (U9.e_2) completion)).invokeSuspend(Q9.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        V9.a_2 coroutineSingletons = V9.a_2.COROUTINE_SUSPENDED;
        fc.a_2.F(result);
        // The image URL is read first, so a result without an image fails before any UI change.
        String imageUrl = this.url.image.url;
        GalleryFragment galleryFragment = this.owner;
        galleryFragment.refreshState();
        ButtonBinding buttonBinding = (ButtonBinding) galleryFragment.binding;
        if (buttonBinding != null) {
            ((com.bumptech.glide.i_2) ((com.bumptech.glide.i_2) com.bumptech.glide.b_2.d(galleryFragment.requireContext()).m(imageUrl).e(E3.o_2.b)).p(true)).A(buttonBinding.imageView);
        }
        galleryFragment.dismissUploadDialog();
        // refreshState runs again after the dialog is dismissed so the state reflects the closed
        // dialog.
        galleryFragment.refreshState();
        galleryFragment.updateTitle();
        return Q9.x_2.a;
    }
}

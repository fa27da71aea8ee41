/*
 * Coroutine body that shows a finished image in the gallery fragment. It reads the image URL from
 * a CanonicalImageResult, refreshes the fragment's state, and loads the URL into the bound
 * ImageView with Glide. It then dismisses the upload dialog, refreshes state again and updates the
 * title. invoke creates a fresh instance and runs the body once without suspending.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import databinding.ButtonBinding;
import image.CanonicalImageResult;

public final class ImageLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GalleryFragment owner;
    /**
     * Despite its name, this field holds the whole result object. The URL string sits at image.url
     * inside it.
     */
    public final CanonicalImageResult url;

    public ImageLoadJob(GalleryFragment galleryFragment, CanonicalImageResult canonicalImageResult, Continuation continuation) {
        super(2, continuation);
        this.owner = galleryFragment;
        this.url = canonicalImageResult;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ImageLoadJob(this.owner, this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ImageLoadJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The URL is read first, so a null image inside the result throws before any UI change.
        String imageUrl = this.url.image.url;
        GalleryFragment galleryFragment = this.owner;
        // State is refreshed before the load and again after the dialog closes.
        galleryFragment.refreshState();
        ButtonBinding buttonBinding = (ButtonBinding) galleryFragment.binding;
        // With a null binding the image load is skipped, but the dialog, state and title steps
        // still run.
        if (buttonBinding != null) {
            // Disk caching is off and the memory cache is skipped, so Glide fetches the URL again
            // instead of reusing an earlier copy. requireContext throws if the fragment is not
            // attached.
            Glide.with(galleryFragment.requireContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(buttonBinding.imageView);
        }
        galleryFragment.dismissUploadDialog();
        galleryFragment.refreshState();
        galleryFragment.updateTitle();
        return Unit.INSTANCE;
    }
}

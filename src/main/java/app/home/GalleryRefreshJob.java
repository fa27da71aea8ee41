package app.home;

/**
 * Coroutine body that refreshes the gallery through the static helper and then completes.
 */
public final class GalleryRefreshJob extends W9.j_2 implements ea.c_2 {
    public final GalleryFragment owner;

    public GalleryRefreshJob(GalleryFragment galleryFragment, U9.e_2 continuation) {
        super(2, continuation);
        this.owner = galleryFragment;
    }

    @Override
    public final U9.e_2 create(Object value, U9.e_2 continuation) {
        return new GalleryRefreshJob(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GalleryRefreshJob) create((wb.C_2) scope, (U9.e_2) completion)).invokeSuspend(Q9.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        V9.a_2 coroutineSingletons = V9.a_2.COROUTINE_SUSPENDED;
        fc.a_2.F(result);
        // The owner is passed explicitly, so refreshGallery works on this fragment's state.
        GalleryFragment.refreshGallery(this.owner);
        return Q9.x_2.a;
    }
}

package app.home;

/**
 * Coroutine body that only dismisses the gallery fragment's upload dialog.
 */
public final class FragmentCloseJob extends W9.j_2 implements ea.c_2 {
    public final GalleryFragment owner;

    public FragmentCloseJob(GalleryFragment galleryFragment, U9.e_2 continuation) {
        super(2, continuation);
        this.owner = galleryFragment;
    }

    @Override
    public final U9.e_2 create(Object value, U9.e_2 continuation) {
        return new FragmentCloseJob(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FragmentCloseJob) create((wb.C_2) scope, (U9.e_2) completion)).invokeSuspend(Q9.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        V9.a_2 coroutineSingletons = V9.a_2.COROUTINE_SUSPENDED;
        fc.a_2.F(result);
        // Completes in one step; the result argument is only checked for a failure.
        this.owner.dismissUploadDialog();
        return Q9.x_2.a;
    }
}

package app.home;

import dialog.LimitDialog;

/**
 * Coroutine body that shows a new limit dialog on the owner activity's fragment manager.
 */
public final class LimitDialogJob extends W9.j_2 implements ea.c_2 {
    public final GalleryFragment owner;

    public LimitDialogJob(GalleryFragment galleryFragment, U9.e_2 continuation) {
        super(2, continuation);
        this.owner = galleryFragment;
    }

    @Override
    public final U9.e_2 create(Object value, U9.e_2 continuation) {
        return new LimitDialogJob(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LimitDialogJob) create((wb.C_2) scope, (U9.e_2) completion)).invokeSuspend(Q9.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        V9.a_2 coroutineSingletons = V9.a_2.COROUTINE_SUSPENDED;
        fc.a_2.F(result);
        LimitDialog limitDialog = new LimitDialog();
        // requireActivity throws if the fragment is detached, so this must run while it is still
        // attached.
        androidx.fragment.app.D_2 activity = this.owner.requireActivity();
        limitDialog.show(activity.c(), "LimitDialog");
        return Q9.x_2.a;
    }
}

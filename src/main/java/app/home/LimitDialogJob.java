/*
 * Coroutine body that shows a LimitDialog on the gallery fragment's hosting activity. invoke
 * creates a fresh copy bound to the same fragment and runs invokeSuspend once with Unit. Every run
 * builds and shows a new dialog instance.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.dialog.LimitDialog;

public final class LimitDialogJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GalleryFragment owner;

    public LimitDialogJob(GalleryFragment galleryFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = galleryFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Only the owning fragment carries into the new instance.
        return new LimitDialogJob(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LimitDialogJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any dialog is created.
        ResultKt.throwOnFailure(result);
        LimitDialog limitDialog = new LimitDialog();
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity, so the dialog is never shown in that state.
        androidx.fragment.app.FragmentActivity activity = this.owner.requireActivity();
        // The "LimitDialog" tag is what the support fragment manager records for this dialog.
        limitDialog.show(activity.getSupportFragmentManager(), "LimitDialog");
        return Unit.INSTANCE;
    }
}

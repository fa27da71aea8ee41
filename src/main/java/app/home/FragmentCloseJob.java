/*
 * Coroutine body whose only effect is to dismiss the owning gallery fragment's upload dialog. It
 * uses the same create-then-invokeSuspend path as the other jobs here and does not suspend.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FragmentCloseJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GalleryFragment owner;

    public FragmentCloseJob(GalleryFragment galleryFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = galleryFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FragmentCloseJob(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope cast fails fast with ClassCastException if the caller passes something other
        // than a CoroutineScope.
        return ((FragmentCloseJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown, so the dialog stays open when the job was resumed with an
        // error.
        ResultKt.throwOnFailure(result);
        this.owner.dismissUploadDialog();
        return Unit.INSTANCE;
    }
}

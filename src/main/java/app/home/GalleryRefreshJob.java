/*
 * Coroutine body that asks GalleryFragment to reload its gallery through the static refreshGallery
 * helper, passing the captured fragment. invoke creates a fresh instance and runs invokeSuspend
 * once with Unit. Nothing in the body suspends.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class GalleryRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GalleryFragment owner;

    public GalleryRefreshJob(GalleryFragment galleryFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = galleryFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new GalleryRefreshJob(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The Unit passed here is the normal start value that throwOnFailure lets through.
        return ((GalleryRefreshJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any failure carried in the result is rethrown before the refresh call.
        ResultKt.throwOnFailure(result);
        GalleryFragment.refreshGallery(this.owner);
        return Unit.INSTANCE;
    }
}

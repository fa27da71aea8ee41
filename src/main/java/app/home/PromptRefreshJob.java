/*
 * Coroutine body that applies a captured Prompts value to a HomeFragment2 through the static
 * applyPrompt helper. invoke builds a fresh instance through create and runs invokeSuspend once
 * with Unit, without suspending.
 */
package app.home;

import ai.video.generator.text.video.data.local.entities.Prompts;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PromptRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment2 owner;
    public final Prompts prompts;

    public PromptRefreshJob(HomeFragment2 homeFragment2, Prompts prompts, Continuation continuation) {
        super(2, continuation);
        this.owner = homeFragment2;
        this.prompts = prompts;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The new instance carries the same fragment and prompts. The value argument is ignored.
        return new PromptRefreshJob(this.owner, this.prompts, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Unlike the other jobs here, scope is passed on without a cast, so any object is
        // accepted.
        return ((PromptRefreshJob) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the result is rethrown before the prompts are applied.
        ResultKt.throwOnFailure(result);
        HomeFragment2.applyPrompt(this.owner, this.prompts);
        return Unit.INSTANCE;
    }
}

package app.home;

import ai.video.generator.text.video.data.local.entities.Prompts;

/**
 * Coroutine body that applies the given prompts to the home fragment; it does nothing else and
 * never suspends.
 */
public final class PromptRefreshJob extends W9.j_2 implements ea.c_2 {
    public final HomeFragment2 owner;
    public final Prompts prompts;

    public PromptRefreshJob(HomeFragment2 homeFragment2, Prompts prompts, U9.e_2 continuation) {
        super(2, continuation);
        this.owner = homeFragment2;
        this.prompts = prompts;
    }

    @Override
    public final U9.e_2 create(Object value, U9.e_2 continuation) {
        return new PromptRefreshJob(this.owner, this.prompts, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PromptRefreshJob) create((wb.C_2) scope, (U9.e_2) completion)).invokeSuspend(Q9.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        V9.a_2 coroutineSingletons = V9.a_2.COROUTINE_SUSPENDED;
        fc.a_2.F(result);
        // Runs on whatever dispatcher the launcher chose; applyPrompt is a static helper taking
        // the fragment explicitly.
        HomeFragment2.applyPrompt(this.owner, this.prompts);
        return Q9.x_2.a;
    }
}

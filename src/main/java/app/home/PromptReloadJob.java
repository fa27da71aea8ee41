/*
 * Job that passes a captured Prompts value to HomeFragment2.applyPrompt for the captured fragment.
 * It uses the same create, invoke, invokeSuspend path as the other jobs in this package.
 */
package app.home;

import ai.video.generator.text.video.data.local.entities.Prompts;

public final class PromptReloadJob extends W9.j_2 implements ea.c_2 {
    public final HomeFragment2 owner;
    public final Prompts prompts;

    public PromptReloadJob(HomeFragment2 homeFragment2, Prompts prompts, U9.e_2 continuation) {
        super(2, continuation);
        this.owner = homeFragment2;
        this.prompts = prompts;
    }

    @Override
    public final U9.e_2 create(Object value, U9.e_2 continuation) {
        // Both captured fields are copied into the new instance.
        return new PromptReloadJob(this.owner, this.prompts, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PromptReloadJob) create((wb.C_2) scope, (U9.e_2) completion)).invokeSuspend(Q9.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        V9.a_2 coroutineSingletons = V9.a_2.COROUTINE_SUSPENDED;
        fc.a_2.F(result);
        // applyPrompt receives the fragment and prompts exactly as captured at construction.
        HomeFragment2.applyPrompt(this.owner, this.prompts);
        return Q9.x_2.a;
    }
}

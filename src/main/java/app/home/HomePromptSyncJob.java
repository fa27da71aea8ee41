/*
 * Job whose body matches HomePromptJob: it reads the captured HomeImagePrompt's text and hands it
 * to AiArtFragment.updatePrompt for the captured fragment. invoke builds a fresh instance through
 * create and runs invokeSuspend once.
 */
package app.home;

import ai.video.generator.text.video.data.local.entities.HomeImagePrompt;

public final class HomePromptSyncJob extends W9.j_2 implements ea.c_2 {
    public final AiArtFragment owner;
    public final HomeImagePrompt prompt;

    public HomePromptSyncJob(AiArtFragment aiArtFragment, HomeImagePrompt homeImagePrompt, U9.e_2 continuation) {
        super(2, continuation);
        this.owner = aiArtFragment;
        this.prompt = homeImagePrompt;
    }

    @Override
    public final U9.e_2 create(Object value, U9.e_2 continuation) {
        // The new instance keeps the same fragment and prompt. Only the continuation changes.
        return new HomePromptSyncJob(this.owner, this.prompt, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((HomePromptSyncJob) create((wb.C_2) scope, (U9.e_2) completion)).invokeSuspend(Q9.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        V9.a_2 coroutineSingletons = V9.a_2.COROUTINE_SUSPENDED;
        fc.a_2.F(result);
        // getPrompt is called at run time, so the text reflects the entity as it is then.
        String prompt = this.prompt.getPrompt();
        AiArtFragment.updatePrompt(this.owner, prompt);
        return Q9.x_2.a;
    }
}

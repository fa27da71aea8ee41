/*
 * Coroutine body that, when it runs, calls handleFinish on the held input activity and completes
 * with the unit value.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.AirArtInputActivity;

import core.UnitValue;

import intrinsics.CoroutineSingletons;

import launcher.CoroutineScope;

import results.ResultUtils;

public final class AirArtInputFinishTask extends coroutines.ContinuationImpl implements functions.SuspendLambda {
    public final AirArtInputActivity activity;

    /**
     * The 2 handed to the base matches the two arguments that invoke takes, a scope and a
     * continuation.
     */
    public AirArtInputFinishTask(AirArtInputActivity airArtInputActivity, continuations.Continuation continuation) {
        super(2, continuation);
        this.activity = airArtInputActivity;
    }

    @Override 
    public final continuations.Continuation create(Object obj, continuations.Continuation continuation) {
        // Each call binds the same activity to the new continuation. The scope argument is not
        // kept.
        return new AirArtInputFinishTask(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance through create and runs its body with the unit value as the
        // resume result.
        return ((AirArtInputFinishTask) create((CoroutineScope) obj, (continuations.Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before handleFinish runs.
        ResultUtils.throwOnFailure(obj);
        this.activity.handleFinish();
        return UnitValue.INSTANCE;
    }
}

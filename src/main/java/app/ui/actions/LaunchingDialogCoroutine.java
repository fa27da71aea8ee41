/*
 * Shows a ListenerDialog tagged "BlockDialog" on a LaunchingActivity, with a RewardFailCallback
 * built for the activity as its listener. It runs once through the activity's support
 * FragmentManager and never suspends.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.LaunchingActivity;

import androidx.fragment.app.FragmentActivity;

import app.dialog.ListenerDialog;
import app.feedback.RewardFailCallback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LaunchingDialogCoroutine extends SuspendLambda implements Function2 {
    public final LaunchingActivity activity;

    public LaunchingDialogCoroutine(LaunchingActivity launchingActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = launchingActivity;
    }

    @Override // W9.a
    public final Continuation create(Object value, Continuation<?> completion) {
        return new LaunchingDialogCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke runs a new instance from create directly and returns Unit.
        LaunchingDialogCoroutine coroutine = (LaunchingDialogCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // W9.a
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed Result before the dialog is created.
        ResultKt.throwOnFailure(obj);
        FragmentActivity fragmentActivity = this.activity;
        // The callback is built with the activity and the value 9, as they stand.
        RewardFailCallback rewardFailCallback = new RewardFailCallback(fragmentActivity, 9);
        ListenerDialog listenerDialog = new ListenerDialog();
        // Attached before show, so the callback is in place for any event the dialog raises.
        listenerDialog.listener = rewardFailCallback;
        // Shares the "BlockDialog" tag with LaunchingBlockDialogCoroutine, so lookups by that tag
        // find whichever of the two was shown.
        listenerDialog.show(fragmentActivity.getSupportFragmentManager(), "BlockDialog");
        return Unit.INSTANCE;
    }
}

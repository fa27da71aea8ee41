/*
 * Shows a ListenerDialog tagged "BlockDialog" on a LaunchingActivity, with a ReportAction built
 * from the activity set as its listener. The dialog goes through the activity's support
 * FragmentManager, and the body runs once without suspending.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.LaunchingActivity;

import androidx.fragment.app.FragmentActivity;

import app.billing.ReportAction;
import app.dialog.ListenerDialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LaunchingBlockDialogCoroutine extends SuspendLambda implements Function2 {
    public final LaunchingActivity activity;

    public LaunchingBlockDialogCoroutine(LaunchingActivity launchingActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = launchingActivity;
    }

    @Override // W9.a
    public final Continuation create(Object value, Continuation<?> completion) {
        return new LaunchingBlockDialogCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke runs the body of a fresh instance from create at once and returns Unit.
        LaunchingBlockDialogCoroutine coroutine = (LaunchingBlockDialogCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // W9.a
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result is rethrown before any dialog is built.
        ResultKt.throwOnFailure(obj);
        // The activity is used as a FragmentActivity for its support FragmentManager.
        FragmentActivity fragmentActivity = this.activity;
        ReportAction reportAction = new ReportAction(fragmentActivity, 16);
        ListenerDialog listenerDialog = new ListenerDialog();
        // The listener is set before show, so it is in place before the dialog can be shown or
        // used.
        listenerDialog.listener = reportAction;
        // The tag is the one LaunchingDialogCoroutine also uses, so the fragment manager finds
        // either dialog under the same name.
        listenerDialog.show(fragmentActivity.getSupportFragmentManager(), "BlockDialog");
        return Unit.INSTANCE;
    }
}

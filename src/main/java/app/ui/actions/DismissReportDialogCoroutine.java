/*
 * Coroutine body that closes the dialog tagged "ReportSubmittedDialog" on an
 * InspirationDetailActivity if a fragment with that tag is found. It runs to completion without
 * suspending.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.InspirationDetailActivity;

import androidx.fragment.app.Fragment;

import app.dialog.TimedDialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DismissReportDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InspirationDetailActivity activity;

    public DismissReportDialogCoroutine(InspirationDetailActivity inspirationDetailActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = inspirationDetailActivity;
    }

    @Override // W9.a
    public final Continuation create(Object value, Continuation<?> completion) {
        return new DismissReportDialogCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke runs a fresh instance from create at once and returns Unit.
        DismissReportDialogCoroutine coroutine = (DismissReportDialogCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // W9.a
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result given on resumption is rethrown before the fragment manager is touched.
        ResultKt.throwOnFailure(obj);
        int ignored = InspirationDetailActivity.ZERO;
        // The lookup goes by tag, so this string must match the tag used when the dialog was
        // shown. A miss returns null and leaves the screen unchanged.
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag("ReportSubmittedDialog");
        // The cast assumes the fragment under this tag is a TimedDialog; any other fragment type
        // would throw ClassCastException.
        if (fragment != null) {
            ((TimedDialog) fragment).dismiss();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Reveals imageTwo on an InspirationDetailActivity from inside a coroutine body that never
 * suspends. Nothing happens when the binding or the view is absent. A HistoryFeedback is taken at
 * construction and carried by create into every new instance.
 */
package app.ui.actions;

import ai.video.generator.text.video.data.local.entities.HistoryFeedback;
import ai.video.generator.text.video.ui.activity.InspirationDetailActivity;

import android.widget.ImageView;

import app.ui.binding.InspirationDetailViewHolder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class InspirationImageShowCoroutine extends SuspendLambda implements Function2 {
    public final InspirationDetailActivity activity;
    /**
     * Feedback record given at construction and copied by create into each instance.
     */
    public final HistoryFeedback $feedback;

    public InspirationImageShowCoroutine(InspirationDetailActivity inspirationDetailActivity, HistoryFeedback historyFeedback, Continuation continuation) {
        super(2, continuation);
        this.activity = inspirationDetailActivity;
        this.$feedback = historyFeedback;
    }

    @Override // W9.a
    public final Continuation create(Object value, Continuation<?> completion) {
        return new InspirationImageShowCoroutine(this.activity, this.$feedback, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A fresh instance from create runs its body immediately; invoke returns Unit.
        InspirationImageShowCoroutine coroutine = (InspirationImageShowCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // W9.a
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed on resumption is rethrown here, so the view is changed only on a
        // successful start.
        ResultKt.throwOnFailure(obj);
        InspirationDetailActivity inspirationDetailActivity = this.activity;
        // The binding is read from the activity each time and may be null, so it is checked before
        // use.
        InspirationDetailViewHolder inspirationDetailViewHolder = (InspirationDetailViewHolder) inspirationDetailActivity.binding;
        ImageView imageView = inspirationDetailViewHolder != null ? inspirationDetailViewHolder.imageTwo : null;
        if (imageView != null) {
            // 0 is View.VISIBLE. The change is made only when both binding and imageTwo were
            // found.
            imageView.setVisibility(0);
        }
        return Unit.INSTANCE;
    }
}

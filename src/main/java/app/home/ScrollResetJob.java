/*
 * Job that scrolls the results fragment back to the top, triggers its generate button, and then
 * launches DelayedPromptSubmitCoroutine with the captured query. invoke builds a fresh instance
 * through create and runs the body once.
 */
package app.home;

import databinding.FragmentBinding;

public final class ScrollResetJob extends W9.j_2 implements ea.c_2 {
    public final ResultsFragment owner;
    public final String query;

    /**
     * The continuation comes first in this constructor's parameter order. create keeps that order.
     */
    public ScrollResetJob(U9.e_2 continuation, String query, ResultsFragment resultsFragment) {
        super(2, continuation);
        this.owner = resultsFragment;
        this.query = query;
    }

    @Override
    public final U9.e_2 create(Object value, U9.e_2 continuation) {
        return new ScrollResetJob(continuation, this.query, this.owner);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ScrollResetJob) create((wb.C_2) scope, (U9.e_2) completion)).invokeSuspend(Q9.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        V9.a_2 coroutineSingletons = V9.a_2.COROUTINE_SUSPENDED;
        fc.a_2.F(result);
        ResultsFragment resultsFragment = this.owner;
        // Each binding access is null-checked separately. If the binding is null, the scroll and
        // the click are skipped but the launch still happens.
        FragmentBinding fragmentBinding = (FragmentBinding) resultsFragment.binding;
        if (fragmentBinding != null) {
            fragmentBinding.scrollView.scrollTo(0, 0);
        }
        FragmentBinding fragmentBinding2 = (FragmentBinding) resultsFragment.binding;
        if (fragmentBinding2 != null) {
            fragmentBinding2.generateButton.performClick();
        }
        // The follow-up coroutine is launched through wb.E_2.v on the scope from V_2.e with
        // wb.N_2.b as context, after the click has already been performed.
        wb.E_2.v(androidx.lifecycle.V_2.e(resultsFragment), wb.N_2.b, null, new DelayedPromptSubmitCoroutine(null, this.query, resultsFragment), 2);
        return Q9.x_2.a;
    }
}

/*
 * Holds a Boolean callback and, when run, invokes it with true.
 */
package app.ui.actions;

import kotlin.jvm.functions.Function1;

public final class TrueResultSuspendLambda {
    public final Function1 $callback;

    public TrueResultSuspendLambda(Function1 callback) {
        this.$callback = callback;
    }

    public final void run() {
        this.$callback.invoke(Boolean.TRUE);
    }
}

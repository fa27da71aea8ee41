/*
 * Keeps a dao, an item list, a label and the last resume result for a suspended insert call.
 * Resuming stores the result, marks the label, and calls insert again with this object as its
 * state.
 */
package app.data.queries;

import java.util.List;

public final class SuspendCallState extends W9.ResumableFrame {
    public VideoRepositoryFactory dao;
    public List items;
    public int label;
    public Object result;

    public SuspendCallState(U9.SuspendContinuation continuation) {
        super(continuation);
    }

    @Override // W9.ResumableFrame
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the call as being resumed
        this.label |= 0x80000000;
        // Both arguments are null here, so the call depends on this object for its state.
        return R0.VideoInserts.insert(null, null, this);
    }
}

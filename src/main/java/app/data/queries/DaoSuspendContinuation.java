/*
 * Suspend-state holder for CompatUtils.insertImagePrompts that keeps the dao, item list, last
 * result and label between resumptions.
 */
package app.data.queries;

import continuations.SuspendLambdaBase;

import coroutines.Continuation;

import app.util3.CompatUtils;

import java.util.List;

public final class DaoSuspendContinuation extends SuspendLambdaBase {
    public ImageGenDao ai_image_gen;
    public List items;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits, then re-enters with null
        // arguments, passing this object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return CompatUtils.insertImagePrompts(null, null, this);
    }
    public DaoSuspendContinuation(Continuation continuation) {
        super(continuation);
    }
}

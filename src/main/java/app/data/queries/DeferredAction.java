package app.data.queries;

import Q9.UnitValue;

import java.util.ArrayList;

import o2.SqlConnection;

/**
 * Kind 0 runs the owner's insert adapter over every item on the given connection; any other kind
 * treats the argument as a continuation and starts a suspending insert.
 */
public final class DeferredAction implements ea.Block {
    public final int kind;
    public final VideoRepositoryFactory owner;
    public final ArrayList $items;

    public DeferredAction(VideoRepositoryFactory owner, ArrayList items, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.$items = items;
    }

    @Override // ea.Block
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SqlConnection _connection = (SqlConnection) obj;
                ((EntityInsertAdapter) this.owner.sessionManagerProvider).insertAll(_connection, this.$items);
                return UnitValue.INSTANCE;
            default:
                // Here obj is a continuation, not a connection, so this kind must only be invoked
                // from a suspending caller.
                return R0.VideoInserts.insert(this.owner, this.$items, (U9.SuspendContinuation) obj);
        }
    }
}

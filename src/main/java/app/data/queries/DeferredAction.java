/*
 * Runs one of two insert paths over the same item list, chosen by kind. Kind 0 binds the whole
 * list through the owner's EntityInsertAdapter on the given connection and returns Unit. Any other
 * kind hands the list and a continuation to the owner's insertTrendingVideos.
 */
package app.data.queries;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import androidx.sqlite.SQLiteConnection;

public final class DeferredAction implements Function1 {
    public final int kind;
    public final VideoRepositoryFactory owner;
    public final ArrayList $items;

    public DeferredAction(VideoRepositoryFactory owner, ArrayList items, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.$items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SQLiteConnection _connection = (SQLiteConnection) obj;
                ((EntityInsertAdapter) this.owner.sessionManagerProvider).insert(_connection, this.$items);
                return Unit.INSTANCE;
            default:
                // Here the argument is cast to a continuation, so callers of a non-zero kind must
                // pass one instead of a connection.
                return this.owner.insertTrendingVideos(this.$items, (Continuation) obj);
        }
    }
}

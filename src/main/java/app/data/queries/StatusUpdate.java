/*
 * Sets status on one row by integer id, in ai_image_gen for callbackType 0 and in video for any
 * other value. Both ints widen to long for binding. The statement is closed in finally, and
 * failures are rethrown unchanged.
 */
package app.data.queries;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class StatusUpdate implements Function1 {
    public final int callbackType;
    public final int id;
    public final int status;

    /**
     * Argument order is status, id, callbackType.
     */
    public StatusUpdate(int status, int id, int callbackType) {
        this.callbackType = callbackType;
        this.status = status;
        this.id = id;
    }
    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.callbackType) {
                case 0: {
                    int status = this.status;
                    int id = this.id;
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE ai_image_gen SET status = ? WHERE id = ?");
                    long statusValue = (long) status;
                    try {
                        statement.bindLong(1, statusValue);
                        statement.bindLong(2, (long) id);
                        // An id that matches no row changes nothing and is not an error; invoke
                        // still returns null.
                        statement.step();
                        return null;
                    } finally {
                        statement.close();
                    }
                }
                // Any callbackType other than 0, for example 1 or 9, updates the video table.
                default: {
                    int status = this.status;
                    int id = this.id;
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE video SET status = ? WHERE id = ?");
                    long statusValue = (long) status;
                    try {
                        statement.bindLong(1, statusValue);
                        statement.bindLong(2, (long) id);
                        statement.step();
                        return null;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Exceptions from prepare, bind, step or close propagate as the same object.
            throw rethrowUnchecked(undeclared);
        }
    }

    // Passes checked exceptions of the statement on unchanged.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable without wrapping, while callers can
        // still write throw.
        throw (T) thrown;
    }
}

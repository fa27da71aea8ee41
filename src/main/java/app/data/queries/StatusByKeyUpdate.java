/*
 * Sets an integer status on every row matched by a text key. callbackType 0 updates ai_image_gen
 * by localPath, 1 updates video by jobId, and any other value updates video by localPath. The
 * statement runs once and is closed in finally. invoke returns null on success, and failures are
 * rethrown unchanged.
 */
package app.data.queries;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class StatusByKeyUpdate implements Function1 {
    public final String key;
    public final int callbackType;
    public final int status;

    /**
     * Argument order is status, key, option; option becomes callbackType.
     */
    public StatusByKeyUpdate(int status, String key, int option) {
        this.callbackType = option;
        this.status = status;
        this.key = key;
    }
    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.callbackType) {
                case 0: {
                    int status = this.status;
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE ai_image_gen SET status =? WHERE localPath = ?");
                    try {
                        statement.bindLong(1, (long) status);
                        String key = this.key;
                        statement.bindText(2, key);
                        // Every row sharing the localPath is updated, not just the first.
                        statement.step();
                        return null;
                    } finally {
                        statement.close();
                    }
                }
                case 1: {
                    int status = this.status;
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE video SET status = ? WHERE jobId = ?");
                    try {
                        statement.bindLong(1, (long) status);
                        String key = this.key;
                        // A null key binds SQL NULL. Since NULL = NULL is not true in SQL, no row
                        // matches and nothing changes.
                        if (key == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindText(2, key);
                        }
                        statement.step();
                        return null;
                    } finally {
                        statement.close();
                    }
                }
                // Any callbackType other than 0 and 1 matches video rows by localPath.
                default: {
                    int status = this.status;
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE video SET status =? WHERE localPath = ?");
                    try {
                        statement.bindLong(1, (long) status);
                        String key = this.key;
                        // Same null handling as the jobId branch: a null key updates no rows.
                        if (key == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindText(2, key);
                        }
                        statement.step();
                        return null;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Failures from prepare, bind, step or close propagate as the same object.
            throw rethrowUnchecked(undeclared);
        }
    }

    // Passes checked exceptions of the statement on unchanged.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast to T rethrows the original throwable unwrapped.
        throw (T) thrown;
    }

}

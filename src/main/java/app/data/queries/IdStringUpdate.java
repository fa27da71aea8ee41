/*
 * Runs one single-row text update on a SQLite connection. callbackType picks the target: 0 sets
 * ai_image_gen.jobId, 1 sets ai_image_gen.urlResult, 2 sets video.jobId, and any other value sets
 * video.urlResult. value goes to parameter 1 and id to parameter 2. invoke returns null on
 * success, closes the statement in finally, and rethrows any failure unchanged.
 */
package app.data.queries;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class IdStringUpdate implements Function1 {
    public final long id;
    public final int callbackType;
    public final String value;

    public IdStringUpdate(String value, long id, int callbackType) {
        this.callbackType = callbackType;
        this.value = value;
        this.id = id;
    }
    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.callbackType) {
                case 0: {
                    long id = this.id;
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE ai_image_gen SET jobId =? WHERE id = ?");
                    String value = this.value;
                    try {
                        // A null value binds SQL NULL, which clears the column, rather than going
                        // through bindText.
                        if (value == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, value);
                        }
                        statement.bindLong(2, id);
                        // step runs the update once. An id that matches no row changes nothing and
                        // raises no error.
                        statement.step();
                        return null;
                    } finally {
                        // Closing in finally releases the prepared statement even when binding or
                        // step throws.
                        statement.close();
                    }
                }
                case 1: {
                    long id = this.id;
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE ai_image_gen SET urlResult =? WHERE id = ?");
                    String value = this.value;
                    try {
                        if (value == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, value);
                        }
                        statement.bindLong(2, id);
                        statement.step();
                        return null;
                    } finally {
                        statement.close();
                    }
                }
                case 2: {
                    long id = this.id;
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE video SET jobId =? WHERE id = ?");
                    String value = this.value;
                    try {
                        if (value == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, value);
                        }
                        statement.bindLong(2, id);
                        statement.step();
                        return null;
                    } finally {
                        statement.close();
                    }
                }
                // Any callbackType other than 0 to 2, for example 7 or -1, lands here and updates
                // video.urlResult.
                default: {
                    long id = this.id;
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE video SET urlResult =? WHERE id = ?");
                    String value = this.value;
                    try {
                        if (value == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, value);
                        }
                        statement.bindLong(2, id);
                        statement.step();
                        return null;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable undeclared) {
            // A Throwable from prepare, bind, step or close leaves here as the same object. The
            // helper only hides the checked type from the compiler.
            throw rethrowUnchecked(undeclared);
        }
    }

    // Passes checked exceptions of the statement on unchanged.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}

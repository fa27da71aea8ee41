/*
 * Sets the local path on generated items in ai_image_gen or video, choosing by kind which key
 * column picks the rows: jobId, urlResult or code. Each run prepares one UPDATE on the given
 * connection, binds the path and the key, steps once to run it, and closes the statement in a
 * finally block. Every matching row is updated, and the result is always null.
 */
package app.data.queries;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class LocalPathUpdate implements Function1 {
    public final int kind;
    public final String $localPath;
    public final String $urlResult;

    /**
     * The second argument is stored as $urlResult, but it is the lookup key for every kind,
     * whether that is jobId, urlResult or code.
     */
    public LocalPathUpdate(String localPath, String key, int kind) {
        this.kind = kind;
        this.$localPath = localPath;
        this.$urlResult = key;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SQLiteConnection _connection = (SQLiteConnection) obj;
                SQLiteStatement statement = _connection.prepare("UPDATE ai_image_gen SET localPath =? WHERE jobId = ?");
                try {
                    // The path is always bound as text, with no NULL branch.
                    statement.bindText(1, this.$localPath);
                    String key = this.$urlResult;
                    // A null key is bound as NULL, and "= NULL" matches no row, so nothing is
                    // updated.
                    if (key == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindText(2, key);
                    }
                    // A single step runs the UPDATE completely; the statement returns no rows to
                    // read.
                    statement.step();
                    return null;
                } finally {
                    statement.close();
                }
            case 1:
                SQLiteConnection _connection2 = (SQLiteConnection) obj;
                SQLiteStatement statement2 = _connection2.prepare("UPDATE ai_image_gen SET localPath =? WHERE urlResult = ?");
                try {
                    statement2.bindText(1, this.$localPath);
                    String key2 = this.$urlResult;
                    if (key2 == null) {
                        statement2.bindNull(2);
                    } else {
                        statement2.bindText(2, key2);
                    }
                    statement2.step();
                    return null;
                } finally {
                    statement2.close();
                }
            case 2:
                SQLiteConnection _connection3 = (SQLiteConnection) obj;
                SQLiteStatement statement3 = _connection3.prepare("UPDATE video SET localPath =? WHERE urlResult = ?");
                try {
                    statement3.bindText(1, this.$localPath);
                    String key3 = this.$urlResult;
                    if (key3 == null) {
                        statement3.bindNull(2);
                    } else {
                        statement3.bindText(2, key3);
                    }
                    statement3.step();
                    return null;
                } finally {
                    statement3.close();
                }
            case 3:
                SQLiteConnection _connection4 = (SQLiteConnection) obj;
                // Kinds 3 and the default both match on code; only the default also changes
                // status.
                SQLiteStatement statement4 = _connection4.prepare("UPDATE video SET localPath =? WHERE code = ?");
                try {
                    statement4.bindText(1, this.$localPath);
                    String key4 = this.$urlResult;
                    if (key4 == null) {
                        statement4.bindNull(2);
                    } else {
                        statement4.bindText(2, key4);
                    }
                    statement4.step();
                    return null;
                } finally {
                    statement4.close();
                }
            case 4:
                SQLiteConnection _connection5 = (SQLiteConnection) obj;
                SQLiteStatement statement5 = _connection5.prepare("UPDATE video SET localPath =? WHERE jobId = ?");
                try {
                    statement5.bindText(1, this.$localPath);
                    String key5 = this.$urlResult;
                    if (key5 == null) {
                        statement5.bindNull(2);
                    } else {
                        statement5.bindText(2, key5);
                    }
                    statement5.step();
                    return null;
                } finally {
                    statement5.close();
                }
            default:
                SQLiteConnection _connection6 = (SQLiteConnection) obj;
                // The default kind also sets status to the fixed value 4 in the same statement, so
                // path and status change together for each matched row.
                SQLiteStatement statement6 = _connection6.prepare("UPDATE video SET localPath =?, status = ? WHERE code = ?");
                try {
                    statement6.bindText(1, this.$localPath);
                    statement6.bindLong(2, 4);
                    String key6 = this.$urlResult;
                    if (key6 == null) {
                        statement6.bindNull(3);
                    } else {
                        statement6.bindText(3, key6);
                    }
                    statement6.step();
                    return null;
                } finally {
                    statement6.close();
                }
        }
    }
}

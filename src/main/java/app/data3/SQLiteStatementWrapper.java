/*
 * Wraps an Android SQLiteStatement as the app's SqlStatement. The same statement goes to the
 * program-wrapper base class and is kept here for update calls.
 */
package app.data3;

import android.database.sqlite.SQLiteStatement;

import app.db.SqlStatement;

public final class SQLiteStatementWrapper extends SQLiteProgramWrapper implements SqlStatement {
    public final SQLiteStatement statement;

    public SQLiteStatementWrapper(SQLiteStatement sQLiteStatement) {
        super(sQLiteStatement);
        this.statement = sQLiteStatement;
    }

    /**
     * Returns the number of rows that SQLite reports as changed by the statement.
     */
    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }
}

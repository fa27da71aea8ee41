/*
 * Executes a caller-built statement whose placeholder count must be one for status plus one per
 * list element. Elements are bound in iteration order, with null elements as SQL NULL. The
 * statement is stepped once and closed in finally, invoke returns null on success, and failures
 * are rethrown unchanged.
 */
package app.data.queries;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs the given sql with parameter 1 set to status and the list bound from parameter 2 on:
 * callbackType 0 expects Integer elements, any other value String elements.
 */
public final class InClauseUpdate implements Function1 {
    public final int callbackType;
    public final String sql;
    public final ArrayList values;
    public final int status;

    /**
     * Argument order is callbackType, sql, values, status; option becomes callbackType.
     */
    public InClauseUpdate(int option, String sql, ArrayList values, int status) {
        this.status = status;
        this.callbackType = option;
        this.sql = sql;
        this.values = values;
    }
    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.callbackType) {
                case 0: {
                    ArrayList values = this.values;
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare(this.sql);
                    try {
                        // status is bound before the elements, so sql must place its status
                        // placeholder first.
                        statement.bindLong(1, this.status);
                        Iterator it = values.iterator();
                        // Binding starts at 2 because 1 holds status; a list of three fills
                        // parameters 2, 3 and 4. An empty list binds only status. A list longer
                        // than the placeholders makes a bind fail.
                        int i = 2;
                        while (it.hasNext()) {
                            // An element of any type other than Integer throws ClassCastException
                            // here, partway through binding.
                            Integer num = (Integer) it.next();
                            if (num == null) {
                                statement.bindNull(i);
                            } else {
                                // Integers widen to long unchanged.
                                statement.bindLong(i, num.intValue());
                            }
                            i++;
                        }
                        statement.step();
                        return null;
                    } finally {
                        statement.close();
                    }
                }
                default: {
                    ArrayList values = this.values;
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare(this.sql);
                    try {
                        statement.bindLong(1, this.status);
                        Iterator it = values.iterator();
                        int i = 2;
                        while (it.hasNext()) {
                            // An element of any type other than String throws ClassCastException
                            // here.
                            String str = (String) it.next();
                            if (str == null) {
                                statement.bindNull(i);
                            } else {
                                statement.bindText(i, str);
                            }
                            i++;
                        }
                        statement.step();
                        return null;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable undeclared) {
            // A failure from prepare, bind, step or close, or a ClassCastException from an
            // element, propagates as the same object.
            throw rethrowUnchecked(undeclared);
        }
    }

    // Passes checked exceptions of the statement on unchanged.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable without wrapping it.
        throw (T) thrown;
    }
}

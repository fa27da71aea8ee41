/*
 * Reads ai_image_gen rows into AIImageGen objects. callbackType 0 returns every row as an
 * ArrayList. Any other value returns the single row with the latest time, or null when the table
 * is empty. dao is touched only through getClass, so a null dao throws NullPointerException before
 * the statement is prepared. The statement is closed in finally and failures are rethrown
 * unchanged.
 */
package app.data.queries;

import ai.video.generator.text.video.data.local.entities.AIImageGen;

import androidx.room.util.SQLiteStatementUtil;
import ai.video.generator.text.video.data.local.Converters;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

public final class ImageGenListTask implements Function1 {
    public final int callbackType;
    public final AiImageDao_Impl dao;

    public ImageGenListTask(AiImageDao_Impl imageGenDao, int callbackType) {
        this.callbackType = callbackType;
        this.dao = imageGenDao;
    }
    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.callbackType) {
                case 0: {
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    // getClass is called only for its effect: a null dao throws here, before the
                    // query runs.
                    this.dao.getClass();
                    // There is no ORDER BY, so the list follows whatever row order SQLite yields.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM ai_image_gen");
                    try {
                        int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int promptColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prompt");
                        int typeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                        int imageUriColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "imageUri");
                        int localPathColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "localPath");
                        int statusColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
                        int jobIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "jobId");
                        int timeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
                        int urlResultColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "urlResult");
                        int codeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
                        // An empty table gives an empty list, never null.
                        ArrayList list = new ArrayList();
                        // Each step advances one row, and the column indexes found above are
                        // reused for every row.
                        while (statement.step()) {
                            list.add(new AIImageGen((int) statement.getLong(idColumn), statement.isNull(promptColumn) ? null : statement.getText(promptColumn), statement.isNull(typeColumn) ? null : statement.getText(typeColumn), statement.isNull(imageUriColumn) ? null : statement.getText(imageUriColumn), statement.isNull(localPathColumn) ? null : statement.getText(localPathColumn), (int) statement.getLong(statusColumn), statement.isNull(jobIdColumn) ? null : statement.getText(jobIdColumn), Converters.fromTimestamp(statement.isNull(timeColumn) ? null : Long.valueOf(statement.getLong(timeColumn))), statement.isNull(urlResultColumn) ? null : statement.getText(urlResultColumn), statement.isNull(codeColumn) ? null : statement.getText(codeColumn)));
                        }
                        return list;
                    } finally {
                        statement.close();
                    }
                }
                default: {
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    this.dao.getClass();
                    // NULL sorts lowest in SQLite, so DESC puts rows without a time last. With
                    // times 100, 250 and NULL, the row with 250 is returned.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM ai_image_gen ORDER BY time DESC LIMIT 1");
                    try {
                        int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int promptColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prompt");
                        int typeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                        int imageUriColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "imageUri");
                        int localPathColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "localPath");
                        int statusColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
                        int jobIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "jobId");
                        int timeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
                        int urlResultColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "urlResult");
                        int codeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
                        // false means the table has no rows, and the method returns null instead
                        // of an entity.
                        boolean hasRow = statement.step();
                        // The mapping matches the list branch: id and status are narrowed to int,
                        // text columns keep NULL as null, and time is converted from a nullable
                        // Long.
                        return hasRow ? new AIImageGen((int) statement.getLong(idColumn), statement.isNull(promptColumn) ? null : statement.getText(promptColumn), statement.isNull(typeColumn) ? null : statement.getText(typeColumn), statement.isNull(imageUriColumn) ? null : statement.getText(imageUriColumn), statement.isNull(localPathColumn) ? null : statement.getText(localPathColumn), (int) statement.getLong(statusColumn), statement.isNull(jobIdColumn) ? null : statement.getText(jobIdColumn), Converters.fromTimestamp(statement.isNull(timeColumn) ? null : Long.valueOf(statement.getLong(timeColumn))), statement.isNull(urlResultColumn) ? null : statement.getText(urlResultColumn), statement.isNull(codeColumn) ? null : statement.getText(codeColumn)) : null;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Exceptions from prepare, step, column lookup or close propagate as the same object.
            throw rethrowUnchecked(undeclared);
        }
    }

    // Passes checked exceptions of the statement on unchanged.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast makes this rethrow the original throwable while the compiler sees an
        // unchecked path.
        throw (T) thrown;
    }
}

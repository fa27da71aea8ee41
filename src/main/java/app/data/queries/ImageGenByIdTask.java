/*
 * Loads one row by integer id and maps it to an entity. callbackType 0 reads ai_image_gen into an
 * AIImageGen, and any other value reads video into a Video. The result is null when no row
 * matches. dao is only cast and its class read, so a dao of the wrong type, or a null one, throws
 * before any query. The statement is closed in finally, and failures are rethrown unchanged.
 */
package app.data.queries;

import ai.video.generator.text.video.data.local.entities.AIImageGen;
import ai.video.generator.text.video.data.local.entities.Video;

import androidx.room.util.SQLiteStatementUtil;
import ai.video.generator.text.video.data.local.Converters;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class ImageGenByIdTask implements Function1 {
    public final int callbackType;
    public final Object dao;
    public final int id;

    /**
     * Arguments come in the order id, callbackType, dao: option becomes id and step becomes
     * callbackType.
     */
    public ImageGenByIdTask(int option, int step, Object root) {
        this.callbackType = step;
        this.dao = root;
        this.id = option;
    }
    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.callbackType) {
                case 0: {
                    int marker = this.id;
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    ((AiImageDao) this.dao).getClass();
                    SQLiteStatement statement = connection.prepare("SELECT * FROM ai_image_gen WHERE id = ?");
                    // The int id widens to long for bindLong without changing value, so -3 binds
                    // as -3.
                    long rowId = (long) marker;
                    try {
                        statement.bindLong(1, rowId);
                        // Column indexes are looked up by name once, before stepping; a column
                        // missing from the result makes this throw.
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
                        // Only the first matching row is read. id and status are read as long and
                        // narrowed to int, so 4294967297 would become 1. Text columns map SQL NULL
                        // to null. time reaches Converters.fromTimestamp as a Long, or null.
                        return statement.step() ? new AIImageGen((int) statement.getLong(idColumn), statement.isNull(promptColumn) ? null : statement.getText(promptColumn), statement.isNull(typeColumn) ? null : statement.getText(typeColumn), statement.isNull(imageUriColumn) ? null : statement.getText(imageUriColumn), statement.isNull(localPathColumn) ? null : statement.getText(localPathColumn), (int) statement.getLong(statusColumn), statement.isNull(jobIdColumn) ? null : statement.getText(jobIdColumn), Converters.fromTimestamp(statement.isNull(timeColumn) ? null : Long.valueOf(statement.getLong(timeColumn))), statement.isNull(urlResultColumn) ? null : statement.getText(urlResultColumn), statement.isNull(codeColumn) ? null : statement.getText(codeColumn)) : null;
                    } finally {
                        statement.close();
                    }
                }
                default: {
                    int marker = this.id;
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    ((VideoDao) this.dao).getClass();
                    // Any callbackType other than 0 queries video, whose columns mix snake_case
                    // names (style_code, prompt_code, image_uri) with camelCase ones.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM video WHERE id = ?");
                    long rowId = (long) marker;
                    try {
                        statement.bindLong(1, rowId);
                        int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int promptColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prompt");
                        int styleCodeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "style_code");
                        int codeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
                        int localPathColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "localPath");
                        int statusColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
                        int timeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
                        int promptCodeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prompt_code");
                        int imageUriColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "image_uri");
                        int jobIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "jobId");
                        int urlResultColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "urlResult");
                        // style_code and status are narrowed from long to int, time goes through
                        // Converters.fromTimestamp, and the remaining columns are nullable text;
                        // no row yields null.
                        return statement.step() ? new Video((int) statement.getLong(idColumn), statement.isNull(promptColumn) ? null : statement.getText(promptColumn), (int) statement.getLong(styleCodeColumn), statement.isNull(codeColumn) ? null : statement.getText(codeColumn), statement.isNull(localPathColumn) ? null : statement.getText(localPathColumn), (int) statement.getLong(statusColumn), Converters.fromTimestamp(statement.isNull(timeColumn) ? null : Long.valueOf(statement.getLong(timeColumn))), statement.isNull(promptCodeColumn) ? null : statement.getText(promptCodeColumn), statement.isNull(imageUriColumn) ? null : statement.getText(imageUriColumn), statement.isNull(jobIdColumn) ? null : statement.getText(jobIdColumn), statement.isNull(urlResultColumn) ? null : statement.getText(urlResultColumn)) : null;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Whatever prepare, bind, step, column lookup or close throws, including
            // ClassCastException from the dao cast, propagates as the same object.
            throw rethrowUnchecked(undeclared);
        }
    }

    // Passes checked exceptions of the statement on unchanged.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure turns the cast to T into a no-op, so this throws the original throwable without
        // wrapping it.
        throw (T) thrown;
    }
}

package app.data.queries;

import ai.video.generator.text.video.data.local.entities.AIImageGen;
import ai.video.generator.text.video.data.local.entities.Video;

import com.bumptech.glide.StatementColumns;
import com.facebook.internal.DateConverters;

import functions.Callback;

import sql.SqlConnection;
import sql.SqlStatement;

/**
 * Looks up one row by id: callbackType 0 reads ai_image_gen into AIImageGen, any other value reads
 * video into Video. Returns null when no row has that id.
 */
public final class ImageGenByIdTask implements Callback {
    public final int callbackType;
    public final Object dao;
    public final int id;

    /**
     * Arguments map across names: option becomes id and step becomes callbackType.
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
                    // The casts here run before any statement is prepared, so a null dao throws
                    // NullPointerException and a wrong type ClassCastException.
                    SqlConnection connection = (SqlConnection) obj;
                    ((ImageGenDao) this.dao).getClass();
                    SqlStatement statement = connection.prepareStatement("SELECT * FROM ai_image_gen WHERE id = ?");
                    long rowId = (long) marker;
                    try {
                        statement.bindLong(1, rowId);
                        // Indexes are looked up by name once, before stepping, so reading the row
                        // does not depend on the table's column order.
                        int idColumn = StatementColumns.columnIndex(statement, "id");
                        int promptColumn = StatementColumns.columnIndex(statement, "prompt");
                        int typeColumn = StatementColumns.columnIndex(statement, "type");
                        int imageUriColumn = StatementColumns.columnIndex(statement, "imageUri");
                        int localPathColumn = StatementColumns.columnIndex(statement, "localPath");
                        int statusColumn = StatementColumns.columnIndex(statement, "status");
                        int jobIdColumn = StatementColumns.columnIndex(statement, "jobId");
                        int timeColumn = StatementColumns.columnIndex(statement, "time");
                        int urlResultColumn = StatementColumns.columnIndex(statement, "urlResult");
                        int codeColumn = StatementColumns.columnIndex(statement, "code");
                        // Each branch returns from inside its try, so case 0 never falls through
                        // to the video query. Nullable text columns come back as null when NULL;
                        // id and status are read as long and narrowed to int. A NULL time reaches
                        // fromTimestamp as null, otherwise as a boxed Long.
                        return statement.step() ? new AIImageGen((int) statement.getLong(idColumn), statement.isNull(promptColumn) ? null : statement.getString(promptColumn), statement.isNull(typeColumn) ? null : statement.getString(typeColumn), statement.isNull(imageUriColumn) ? null : statement.getString(imageUriColumn), statement.isNull(localPathColumn) ? null : statement.getString(localPathColumn), (int) statement.getLong(statusColumn), statement.isNull(jobIdColumn) ? null : statement.getString(jobIdColumn), DateConverters.fromTimestamp(statement.isNull(timeColumn) ? null : Long.valueOf(statement.getLong(timeColumn))), statement.isNull(urlResultColumn) ? null : statement.getString(urlResultColumn), statement.isNull(codeColumn) ? null : statement.getString(codeColumn)) : null;
                    } finally {
                        // Runs whether a row was found, missing or an error was thrown, so the
                        // statement is always closed.
                        statement.close();
                    }
                }
                // Every callbackType other than 0 lands here.
                default: {
                    int marker = this.id;
                    SqlConnection connection = (SqlConnection) obj;
                    ((VideoDao) this.dao).getClass();
                    SqlStatement statement = connection.prepareStatement("SELECT * FROM video WHERE id = ?");
                    long rowId = (long) marker;
                    try {
                        statement.bindLong(1, rowId);
                        int idColumn = StatementColumns.columnIndex(statement, "id");
                        int promptColumn = StatementColumns.columnIndex(statement, "prompt");
                        int styleCodeColumn = StatementColumns.columnIndex(statement, "style_code");
                        int codeColumn = StatementColumns.columnIndex(statement, "code");
                        int localPathColumn = StatementColumns.columnIndex(statement, "localPath");
                        int statusColumn = StatementColumns.columnIndex(statement, "status");
                        int timeColumn = StatementColumns.columnIndex(statement, "time");
                        int promptCodeColumn = StatementColumns.columnIndex(statement, "prompt_code");
                        int imageUriColumn = StatementColumns.columnIndex(statement, "image_uri");
                        int jobIdColumn = StatementColumns.columnIndex(statement, "jobId");
                        int urlResultColumn = StatementColumns.columnIndex(statement, "urlResult");
                        return statement.step() ? new Video((int) statement.getLong(idColumn), statement.isNull(promptColumn) ? null : statement.getString(promptColumn), (int) statement.getLong(styleCodeColumn), statement.isNull(codeColumn) ? null : statement.getString(codeColumn), statement.isNull(localPathColumn) ? null : statement.getString(localPathColumn), (int) statement.getLong(statusColumn), DateConverters.fromTimestamp(statement.isNull(timeColumn) ? null : Long.valueOf(statement.getLong(timeColumn))), statement.isNull(promptCodeColumn) ? null : statement.getString(promptCodeColumn), statement.isNull(imageUriColumn) ? null : statement.getString(imageUriColumn), statement.isNull(jobIdColumn) ? null : statement.getString(jobIdColumn), statement.isNull(urlResultColumn) ? null : statement.getString(urlResultColumn)) : null;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, leaves unwrapped.
            throw rethrowUnchecked(undeclared);
        }
    }

    // Passes checked exceptions of the statement on unchanged.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so the original throwable propagates as is; the return type only lets
        // callers write throw.
        throw (T) thrown;
    }
}

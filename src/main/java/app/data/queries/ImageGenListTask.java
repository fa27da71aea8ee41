package app.data.queries;

import ai.video.generator.text.video.data.local.entities.AIImageGen;

import com.bumptech.glide.StatementColumns;
import com.facebook.internal.DateConverters;

import functions.Callback;

import sql.SqlConnection;
import sql.SqlStatement;

import java.util.ArrayList;

/**
 * callbackType 0 returns every ai_image_gen row as a list, empty when the table is empty; any
 * other value returns the row with the latest time, or null when there is none.
 */
public final class ImageGenListTask implements Callback {
    public final int callbackType;
    public final ImageGenDao dao;

    public ImageGenListTask(ImageGenDao imageGenDao, int callbackType) {
        this.callbackType = callbackType;
        this.dao = imageGenDao;
    }
    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.callbackType) {
                case 0: {
                    SqlConnection connection = (SqlConnection) obj;
                    // Throws NullPointerException before any statement is prepared when dao is
                    // null.
                    this.dao.getClass();
                    SqlStatement statement = connection.prepareStatement("SELECT * FROM ai_image_gen");
                    try {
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
                        ArrayList list = new ArrayList();
                        // One AIImageGen per step; without ORDER BY the list keeps whatever order
                        // the query yields.
                        while (statement.step()) {
                            // Nullable text columns come back as null when NULL; id and status are
                            // read as long and narrowed to int.
                            list.add(new AIImageGen((int) statement.getLong(idColumn), statement.isNull(promptColumn) ? null : statement.getString(promptColumn), statement.isNull(typeColumn) ? null : statement.getString(typeColumn), statement.isNull(imageUriColumn) ? null : statement.getString(imageUriColumn), statement.isNull(localPathColumn) ? null : statement.getString(localPathColumn), (int) statement.getLong(statusColumn), statement.isNull(jobIdColumn) ? null : statement.getString(jobIdColumn), DateConverters.fromTimestamp(statement.isNull(timeColumn) ? null : Long.valueOf(statement.getLong(timeColumn))), statement.isNull(urlResultColumn) ? null : statement.getString(urlResultColumn), statement.isNull(codeColumn) ? null : statement.getString(codeColumn)));
                        }
                        // A fresh list each call, never null.
                        return list;
                    } finally {
                        // Closed on success and on error alike.
                        statement.close();
                    }
                }
                default: {
                    SqlConnection connection = (SqlConnection) obj;
                    this.dao.getClass();
                    // SQL NULL sorts lowest, so with DESC rows lacking a time come last and are
                    // returned only when no row has one; ties in time pick any one row.
                    SqlStatement statement = connection.prepareStatement("SELECT * FROM ai_image_gen ORDER BY time DESC LIMIT 1");
                    try {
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
                        // False when the table is empty, giving null below.
                        boolean hasRow = statement.step();
                        return hasRow ? new AIImageGen((int) statement.getLong(idColumn), statement.isNull(promptColumn) ? null : statement.getString(promptColumn), statement.isNull(typeColumn) ? null : statement.getString(typeColumn), statement.isNull(imageUriColumn) ? null : statement.getString(imageUriColumn), statement.isNull(localPathColumn) ? null : statement.getString(localPathColumn), (int) statement.getLong(statusColumn), statement.isNull(jobIdColumn) ? null : statement.getString(jobIdColumn), DateConverters.fromTimestamp(statement.isNull(timeColumn) ? null : Long.valueOf(statement.getLong(timeColumn))), statement.isNull(urlResultColumn) ? null : statement.getString(urlResultColumn), statement.isNull(codeColumn) ? null : statement.getString(codeColumn)) : null;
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
        throw (T) thrown;
    }
}

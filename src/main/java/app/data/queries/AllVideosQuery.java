/*
 * Reads every row of the video table into a list of Video objects, as a Kotlin Function1 that Room
 * calls with an open SQLiteConnection. VideoRepositoryFactory wraps it in a Flow for
 * observeVideos, so each call prepares the statement, maps all rows and closes the statement
 * before it returns. The kind value given at construction picks a switch branch, and both branches
 * run the same query and mapping. Any Throwable from preparing, column lookup or stepping reaches
 * the caller unwrapped through rethrow.
 */
package app.data.queries;

import ai.video.generator.text.video.data.local.Converters;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import ai.video.generator.text.video.data.local.entities.Video;

import java.util.ArrayList;
import java.util.Date;

public final class AllVideosQuery implements Function1 {
    /**
     * Branch selector for the switch in invoke: 0 picks the first branch and any other value falls
     * to default.
     */
    public final int kind;
    /**
     * Repository that built this query; invoke only calls getClass on it, which throws
     * NullPointerException before any SQL runs if it is null.
     */
    public final VideoRepositoryFactory database;

    public AllVideosQuery(VideoRepositoryFactory database, int i) {
        this.kind = i;

        this.database = database;
    }

    /**
     * The argument must be an SQLiteConnection or the cast throws ClassCastException; the result
     * is an ArrayList of Video, empty when the table has no rows.
     */
    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {

                case 0:
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    database.getClass();
                    SQLiteStatement statement = connection.prepare("SELECT * FROM video");
                    try {
                        // Columns are looked up by name, so their order in the table does not
                        // matter, but a missing column makes getColumnIndexOrThrow throw before
                        // any row is read.
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int promptIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prompt");
                        int styleCodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "style_code");
                        int codeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
                        int localPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "localPath");
                        int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
                        int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
                        int promptCodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prompt_code");
                        int imageUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "image_uri");
                        int jobIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "jobId");
                        int urlResultIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "urlResult");
                        ArrayList arrayList = new ArrayList();
                        // step advances one row per call and returns false after the last, so one
                        // Video is added per row, in whatever order SQLite returns them since the
                        // query has no ORDER BY.
                        while (statement.step()) {
                            // Integer columns are read as long and narrowed to int, which keeps
                            // only the low 32 bits: 7 stays 7, while 4294967297 would become 1.
                            int id = (int) statement.getLong(idIndex);
                            // Each text column is checked with isNull first, so a SQL NULL becomes
                            // a Java null rather than being read as text.
                            String prompt = statement.isNull(promptIndex) ? null : statement.getText(promptIndex);
                            int styleCode = (int) statement.getLong(styleCodeIndex);

                            String code = statement.isNull(codeIndex) ? null : statement.getText(codeIndex);
                            String localPath = statement.isNull(localPathIndex) ? null : statement.getText(localPathIndex);
                            int status = (int) statement.getLong(statusIndex);

                            // The time column holds a long; a NULL is passed on as a null Long,
                            // and either value goes through Converters.fromTimestamp to build the
                            // Date.
                            Date time = Converters.fromTimestamp(statement.isNull(timeIndex) ? null : Long.valueOf(statement.getLong(timeIndex)));
                            String promptCode = statement.isNull(promptCodeIndex) ? null : statement.getText(promptCodeIndex);
                            String imageUri = statement.isNull(imageUriIndex) ? null : statement.getText(imageUriIndex);
                            String jobId = statement.isNull(jobIdIndex) ? null : statement.getText(jobIdIndex);
                            String urlResult = statement.isNull(urlResultIndex) ? null : statement.getText(urlResultIndex);

                            // Constructor arguments follow the columns from id to urlResult, the
                            // same eleven columns in the same order that ReplacingInsertAdapter
                            // binds for kind 1.
                            Video video = new Video(id, prompt, styleCode, code, localPath, status, time, promptCode, imageUri, jobId, urlResult);
                            arrayList.add(video);

                        }
                        return arrayList;
                    } finally {
                        // A new statement is prepared on every invoke, so closing it in finally
                        // releases it even when a lookup or step throws.
                        statement.close();
                    }
                // Any kind other than 0 lands here and runs the same read with statement2, so the
                // returned list does not depend on the branch taken.
                default:
                    SQLiteConnection connection2 = (SQLiteConnection) obj;
                    database.getClass();
                    SQLiteStatement statement2 = connection2.prepare("SELECT * FROM video");
                    try {
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "id");
                        int promptIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "prompt");
                        int styleCodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "style_code");
                        int codeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "code");
                        int localPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "localPath");
                        int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "status");
                        int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "time");
                        int promptCodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "prompt_code");
                        int imageUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "image_uri");
                        int jobIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "jobId");
                        int urlResultIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "urlResult");
                        ArrayList arrayList = new ArrayList();
                        while (statement2.step()) {
                            int id = (int) statement2.getLong(idIndex);
                            String prompt = statement2.isNull(promptIndex) ? null : statement2.getText(promptIndex);
                            int styleCode = (int) statement2.getLong(styleCodeIndex);

                            String code = statement2.isNull(codeIndex) ? null : statement2.getText(codeIndex);
                            String localPath = statement2.isNull(localPathIndex) ? null : statement2.getText(localPathIndex);
                            int status = (int) statement2.getLong(statusIndex);

                            Date time = Converters.fromTimestamp(statement2.isNull(timeIndex) ? null : Long.valueOf(statement2.getLong(timeIndex)));
                            String promptCode = statement2.isNull(promptCodeIndex) ? null : statement2.getText(promptCodeIndex);
                            String imageUri = statement2.isNull(imageUriIndex) ? null : statement2.getText(imageUriIndex);
                            String jobId = statement2.isNull(jobIdIndex) ? null : statement2.getText(jobIdIndex);
                            String urlResult = statement2.isNull(urlResultIndex) ? null : statement2.getText(urlResultIndex);

                            Video video = new Video(id, prompt, styleCode, code, localPath, status, time, promptCode, imageUri, jobId, urlResult);
                            arrayList.add(video);

                        }
                        return arrayList;
                    } finally {
                        statement2.close();
                    }
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw keyword only satisfies the compiler, and
            // the caller receives the original Throwable, checked or not, with its type kept.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no check happens and the original object is
        // thrown as is.
        throw (T) thrown;
    }
}

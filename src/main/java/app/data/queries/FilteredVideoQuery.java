/*
 * Runs a caller-built SELECT on the video table with integer parameters and maps the rows to a
 * list of Video, as a Kotlin Function1 that Room calls with an open SQLiteConnection.
 * VideoRepositoryFactory builds sql with one placeholder per entry of args, and invoke binds args
 * in list order to placeholders 1, 2 and so on, so the two must stay in step. Kind 0 serves the
 * Flow in observeInProgressVideos and kind 1 the one-shot getListVideo; both branches run the same
 * binding and mapping. Failures reach the caller unwrapped through rethrow.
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
import java.util.Iterator;
import java.util.List;

public final class FilteredVideoQuery implements Function1 {
    public final int kind;
    public final VideoRepositoryFactory database;

    /**
     * Values bound in list order; each element must be an Integer or null, since invoke casts it
     * and any other type throws ClassCastException.
     */
    public final List args;
    /**
     * SQL text prepared on every invoke; its placeholder count must equal the size of args.
     */
    public final String sql;

    public FilteredVideoQuery(VideoRepositoryFactory database, String sql, List args, int i) {
        this.kind = i;

        this.database = database;
        this.sql = sql;
        this.args = args;
    }

    /**
     * The argument must be an SQLiteConnection; the result is an ArrayList of Video in the order
     * SQLite returns rows, empty when nothing matches.
     */
    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    // getClass throws NullPointerException when database is null, before the
                    // statement is prepared.
                    database.getClass();

                    String sql = this.sql;

                    SQLiteStatement statement = connection.prepare(sql);
                    try {
                        // SQLite parameter indexes start at 1: with args [1, 3] and sql ending "IN
                        // (?,?)", index 1 gets 1 and index 2 gets 3.
                        int i = 1;
                        Iterator it = args.iterator();
                        while (it.hasNext()) {

                            Integer num = (Integer) it.next();
                            // A null element binds SQL NULL; under IN a NULL compares equal to
                            // nothing, so it matches no rows.
                            if (num == null) {
                                statement.bindNull(i);
                            } else {
                                // Each int is widened to long for bindLong, so every Integer fits
                                // without loss.
                                statement.bindLong(i, num.intValue());
                            }
                            i++;
                        }
                        // Columns are looked up by name after binding; a missing column makes
                        // getColumnIndexOrThrow throw before any row is read.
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
                        // One Video is added per step, and step returns false after the last
                        // matching row.
                        while (statement.step()) {
                            // Integer columns are narrowed from long to int, keeping the low 32
                            // bits, so 7 stays 7 but 4294967297 would become 1.
                            int id = (int) statement.getLong(idIndex);
                            String prompt = statement.isNull(promptIndex) ? null : statement.getText(promptIndex);
                            int styleCode = (int) statement.getLong(styleCodeIndex);
                            String code = statement.isNull(codeIndex) ? null : statement.getText(codeIndex);

                            String localPath = statement.isNull(localPathIndex) ? null : statement.getText(localPathIndex);
                            int status = (int) statement.getLong(statusIndex);

                            // A NULL time goes to Converters.fromTimestamp as a null Long,
                            // otherwise the stored long value does.
                            Date time = Converters.fromTimestamp(statement.isNull(timeIndex) ? null : Long.valueOf(statement.getLong(timeIndex)));
                            String promptCode = statement.isNull(promptCodeIndex) ? null : statement.getText(promptCodeIndex);
                            String imageUri = statement.isNull(imageUriIndex) ? null : statement.getText(imageUriIndex);
                            String jobId = statement.isNull(jobIdIndex) ? null : statement.getText(jobIdIndex);
                            String urlResult = statement.isNull(urlResultIndex) ? null : statement.getText(urlResultIndex);

                            // Arguments follow the video columns from id to urlResult, the same
                            // order ReplacingInsertAdapter binds for kind 1.
                            Video video = new Video(id, prompt, styleCode, code, localPath, status, time, promptCode, imageUri, jobId, urlResult);
                            arrayList.add(video);

                        }
                        return arrayList;
                    } finally {
                        // finally closes the statement prepared on this call even when binding,
                        // lookup or stepping throws.
                        statement.close();
                    }
                // Any kind other than 0, including the 1 that getListVideo passes, runs this copy
                // of the same bind-and-read steps.
                default:
                    SQLiteConnection connection2 = (SQLiteConnection) obj;
                    database.getClass();

                    String sql2 = this.sql;

                    SQLiteStatement statement2 = connection2.prepare(sql2);
                    try {
                        int i = 1;
                        Iterator it = args.iterator();
                        while (it.hasNext()) {

                            Integer num = (Integer) it.next();
                            if (num == null) {
                                statement2.bindNull(i);
                            } else {
                                statement2.bindLong(i, num.intValue());
                            }
                            i++;
                        }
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
            // rethrow never returns; the throw only satisfies the compiler, and the caller gets
            // the original Throwable with its type kept.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at run time, so the original object is thrown
        // without any check.
        throw (T) thrown;
    }
}

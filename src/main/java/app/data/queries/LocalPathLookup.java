/*
 * Looks up a single generated item by status and local path, from ai_image_gen for kind 0 and from
 * video otherwise. Each run prepares the query on the connection it receives and binds the stored
 * status and path. It reads at most the first matching row into an entity, or returns null when no
 * row matches. The statement is closed on every path, and the dao passed in is only cast and
 * null-checked, never used for the query.
 */
package app.data.queries;

import kotlin.jvm.functions.Function1;
import ai.video.generator.text.video.data.local.entities.AIImageGen;
import ai.video.generator.text.video.data.local.entities.Video;

import androidx.room.util.SQLiteStatementUtil;
import ai.video.generator.text.video.data.local.Converters;

import java.util.Date;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class LocalPathLookup implements Function1 {
    public final Object $dao;
    public final int kind;
    public final String $localPath;
    public final int $status;

    /**
     * Arguments arrive as dao, path, status, kind; the order differs from the field assignments
     * below but each value reaches its own field.
     */
    public LocalPathLookup(Object dao, String localPath, int status, int kind) {
        this.kind = kind;
        this.$dao = dao;
        this.$status = status;
        this.$localPath = localPath;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SQLiteConnection _connection = (SQLiteConnection) obj;
                ((AiImageDao_Impl) this.$dao).getClass();
                int status = this.$status;
                SQLiteStatement statement = _connection.prepare("SELECT * FROM ai_image_gen WHERE status =? AND localPath = ?");
                try {
                    statement.bindLong(1, status);
                    // The path is bound as text with no null branch, unlike the video branch
                    // below.
                    statement.bindText(2, this.$localPath);
                    // Columns are found by name, so the read does not depend on column order in
                    // the table, and a missing column throws instead of reading the wrong data.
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
                    AIImageGen aIImageGen = null;
                    // Only one step is taken, so with several matching rows only the first
                    // returned is read.
                    if (statement.step()) {
                        // The integer columns are read as long and narrowed to int.
                        int id = (int) statement.getLong(idColumn);
                        String prompt = statement.isNull(promptColumn) ? null : statement.getText(promptColumn);
                        String type = statement.isNull(typeColumn) ? null : statement.getText(typeColumn);
                        String imageUri = statement.isNull(imageUriColumn) ? null : statement.getText(imageUriColumn);
                        String localPath = statement.isNull(localPathColumn) ? null : statement.getText(localPathColumn);
                        int rowStatus = (int) statement.getLong(statusColumn);
                        String jobId = statement.isNull(jobIdColumn) ? null : statement.getText(jobIdColumn);
                        Long time = statement.isNull(timeColumn) ? null : Long.valueOf(statement.getLong(timeColumn));
                        // The nullable epoch value goes through Converters.fromTimestamp before building the entity,
                        // so a NULL time column reaches it as a null Long.
                        Date date = Converters.fromTimestamp(time);
                        // Constructor arguments follow the entity's field order, which differs
                        // from the column lookup order only in where time sits; the last two
                        // values are read inline.
                        aIImageGen = new AIImageGen(id, prompt, type, imageUri, localPath, rowStatus, jobId, date, statement.isNull(urlResultColumn) ? null : statement.getText(urlResultColumn), statement.isNull(codeColumn) ? null : statement.getText(codeColumn));
                    }
                    return aIImageGen;
                } finally {
                    statement.close();
                }
            default:
                SQLiteConnection _connection2 = (SQLiteConnection) obj;
                ((VideoRepositoryFactory) this.$dao).getClass();
                int videoStatusArg = this.$status;
                SQLiteStatement statement2 = _connection2.prepare("SELECT * FROM video WHERE status =? AND localPath = ?");
                try {
                    statement2.bindLong(1, videoStatusArg);
                    String localPathArg = this.$localPath;
                    // A null path is bound as NULL. Since "localPath = NULL" is never true in SQL,
                    // that lookup returns no row and the method returns null.
                    if (localPathArg == null) {
                        statement2.bindNull(2);
                    } else {
                        statement2.bindText(2, localPathArg);
                    }
                    int videoIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "id");
                    int videoPromptColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "prompt");
                    int styleCodeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "style_code");
                    int videoCodeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "code");
                    int videoLocalPathColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "localPath");
                    int videoStatusColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "status");
                    int videoTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "time");
                    int promptCodeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "prompt_code");
                    int imageUriColumn2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "image_uri");
                    int videoJobIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "jobId");
                    int videoUrlResultColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "urlResult");
                    Video video = null;
                    if (statement2.step()) {
                        int videoId = (int) statement2.getLong(videoIdColumn);
                        String videoPrompt = statement2.isNull(videoPromptColumn) ? null : statement2.getText(videoPromptColumn);
                        // style_code is read as a number with no null check, unlike the text
                        // columns beside it.
                        int styleCode = (int) statement2.getLong(styleCodeColumn);
                        String videoCode = statement2.isNull(videoCodeColumn) ? null : statement2.getText(videoCodeColumn);
                        String videoLocalPath = statement2.isNull(videoLocalPathColumn) ? null : statement2.getText(videoLocalPathColumn);
                        int videoStatus = (int) statement2.getLong(videoStatusColumn);
                        Long videoTime = statement2.isNull(videoTimeColumn) ? null : Long.valueOf(statement2.getLong(videoTimeColumn));
                        Date videoDate = Converters.fromTimestamp(videoTime);
                        video = new Video(videoId, videoPrompt, styleCode, videoCode, videoLocalPath, videoStatus, videoDate, statement2.isNull(promptCodeColumn) ? null : statement2.getText(promptCodeColumn), statement2.isNull(imageUriColumn2) ? null : statement2.getText(imageUriColumn2), statement2.isNull(videoJobIdColumn) ? null : statement2.getText(videoJobIdColumn), statement2.isNull(videoUrlResultColumn) ? null : statement2.getText(videoUrlResultColumn));
                    }
                    return video;
                } finally {
                    statement2.close();
                }
        }
    }
}

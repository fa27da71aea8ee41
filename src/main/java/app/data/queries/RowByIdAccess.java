/*
 * Runs one statement keyed by a row id, chosen by kind. Kind 0 deletes from ai_image_gen, kind 1
 * deletes from video, and any other kind reads one row of trending_text_to_video. Every branch
 * prepares the statement on the connection it is given and closes it in a finally block. Deletes
 * return Unit, and the read returns the entity or null.
 */
package app.data.queries;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class RowByIdAccess implements Function1 {
    public final int $id;
    public final int kind;

    public RowByIdAccess(int id, int kind) {
        this.kind = kind;
        this.$id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SQLiteConnection _connection = (SQLiteConnection) obj;
                int id = this.$id;
                SQLiteStatement statement = _connection.prepare("DELETE FROM ai_image_gen WHERE id = ?");
                try {
                    statement.bindLong(1, id);
                    // Deleting an id that is not present changes nothing and still returns Unit.
                    statement.step();
                    return Unit.INSTANCE;
                } finally {
                    statement.close();
                }
            case 1:
                SQLiteConnection _connection2 = (SQLiteConnection) obj;
                int id2 = this.$id;
                SQLiteStatement statement2 = _connection2.prepare("DELETE FROM video WHERE id = ?");
                try {
                    statement2.bindLong(1, id2);
                    statement2.step();
                    return Unit.INSTANCE;
                } finally {
                    statement2.close();
                }
            default:
                SQLiteConnection _connection3 = (SQLiteConnection) obj;
                int id3 = this.$id;
                SQLiteStatement statement3 = _connection3.prepare("SELECT * FROM trending_text_to_video WHERE id = ?");
                try {
                    statement3.bindLong(1, id3);
                    // Columns are looked up by name, and a missing column throws before any row is
                    // read.
                    int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "id");
                    int indexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "index");
                    int promptColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "prompt");
                    int thumbnailColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "thumbnail");
                    int videoColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "video");
                    int categoryColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "category");
                    int ratioColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "ratio");
                    int resolutionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "resolution");
                    int aiSoundColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "ai_sound");
                    int tierColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "tier");
                    int typeGenColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "type_gen");
                    int codeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "code");
                    int activeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "active");
                    TrendingTextToVideo trendingTextToVideo = null;
                    // Without a matching row, step returns false and null is returned.
                    if (statement3.step()) {
                        // Arguments follow the same column order that EntityInsertAdapter's
                        // default insert binds: id, index, prompt, thumbnail, video, category,
                        // ratio, resolution, ai_sound, tier, type_gen, code, active.
                        trendingTextToVideo = new TrendingTextToVideo((int) statement3.getLong(idColumn), (int) statement3.getLong(indexColumn), statement3.isNull(promptColumn) ? null : statement3.getText(promptColumn), statement3.isNull(thumbnailColumn) ? null : statement3.getText(thumbnailColumn), statement3.isNull(videoColumn) ? null : statement3.getText(videoColumn), statement3.isNull(categoryColumn) ? null : statement3.getText(categoryColumn), statement3.isNull(ratioColumn) ? null : statement3.getText(ratioColumn), statement3.isNull(resolutionColumn) ? null : statement3.getText(resolutionColumn), (int) statement3.getLong(aiSoundColumn), statement3.isNull(tierColumn) ? null : statement3.getText(tierColumn), statement3.isNull(typeGenColumn) ? null : statement3.getText(typeGenColumn), statement3.isNull(codeColumn) ? null : statement3.getText(codeColumn), (int) statement3.getLong(activeColumn));
                    }
                    return trendingTextToVideo;
                } finally {
                    statement3.close();
                }
        }
    }
}

package app.data.queries;

import Q9.UnitValue;

import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo;

import com.bumptech.glide.c_2;

import o2.SqlConnection;
import o2.SqlStatement;

/**
 * By id, kind 0 deletes from ai_image_gen, kind 1 deletes from video, and any other kind selects
 * one trending_text_to_video row.
 */
public final class RowByIdAccess implements ea.Block {
    public final int $id;
    public final int kind;

    public RowByIdAccess(int id, int kind) {
        this.kind = kind;
        this.$id = id;
    }

    @Override // ea.Block
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SqlConnection _connection = (SqlConnection) obj;
                int id = this.$id;
                SqlStatement statement = _connection.prepare("DELETE FROM ai_image_gen WHERE id = ?");
                try {
                    statement.bindLong(1, id);
                    statement.step();
                    // Deletes return the unit value whether or not a row existed with that id.
                    return UnitValue.INSTANCE;
                } finally {
                    statement.close();
                }
            case 1:
                SqlConnection _connection2 = (SqlConnection) obj;
                int id2 = this.$id;
                SqlStatement statement2 = _connection2.prepare("DELETE FROM video WHERE id = ?");
                try {
                    statement2.bindLong(1, id2);
                    statement2.step();
                    return UnitValue.INSTANCE;
                } finally {
                    statement2.close();
                }
            default:
                SqlConnection _connection3 = (SqlConnection) obj;
                int id3 = this.$id;
                SqlStatement statement3 = _connection3.prepare("SELECT * FROM trending_text_to_video WHERE id = ?");
                try {
                    statement3.bindLong(1, id3);
                    int idColumn = c_2.r(statement3, "id");
                    // "index" is an SQL keyword, but it is passed here only as a column name for
                    // lookup, not written into the query text.
                    int indexColumn = c_2.r(statement3, "index");
                    int promptColumn = c_2.r(statement3, "prompt");
                    int thumbnailColumn = c_2.r(statement3, "thumbnail");
                    int videoColumn = c_2.r(statement3, "video");
                    int categoryColumn = c_2.r(statement3, "category");
                    int ratioColumn = c_2.r(statement3, "ratio");
                    int resolutionColumn = c_2.r(statement3, "resolution");
                    int aiSoundColumn = c_2.r(statement3, "ai_sound");
                    int tierColumn = c_2.r(statement3, "tier");
                    int typeGenColumn = c_2.r(statement3, "type_gen");
                    int codeColumn = c_2.r(statement3, "code");
                    int activeColumn = c_2.r(statement3, "active");
                    TrendingTextToVideo trendingTextToVideo = null;
                    // Returns null when no row has this id; with id as the key, at most one row
                    // can match.
                    if (statement3.step()) {
                        // The index, ai_sound and active columns are read as longs and narrowed to
                        // int without null checks; all text columns map NULL to null.
                        trendingTextToVideo = new TrendingTextToVideo((int) statement3.getLong(idColumn), (int) statement3.getLong(indexColumn), statement3.isNull(promptColumn) ? null : statement3.getText(promptColumn), statement3.isNull(thumbnailColumn) ? null : statement3.getText(thumbnailColumn), statement3.isNull(videoColumn) ? null : statement3.getText(videoColumn), statement3.isNull(categoryColumn) ? null : statement3.getText(categoryColumn), statement3.isNull(ratioColumn) ? null : statement3.getText(ratioColumn), statement3.isNull(resolutionColumn) ? null : statement3.getText(resolutionColumn), (int) statement3.getLong(aiSoundColumn), statement3.isNull(tierColumn) ? null : statement3.getText(tierColumn), statement3.isNull(typeGenColumn) ? null : statement3.getText(typeGenColumn), statement3.isNull(codeColumn) ? null : statement3.getText(codeColumn), (int) statement3.getLong(activeColumn));
                    }
                    return trendingTextToVideo;
                } finally {
                    statement3.close();
                }
        }
    }
}

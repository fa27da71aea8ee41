/*
 * Writes six kinds of local entities into their tables with INSERT OR REPLACE statements, one
 * adapter instance per table. The kind fixed at construction picks the SQL text that createQuery
 * returns. The same kind picks how bind writes an entity's fields into that statement's
 * placeholders. For each kind, the placeholder positions in bind must follow the column list in
 * createQuery exactly, or values land in the wrong columns.
 */
package app.data.queries;

import ai.video.generator.text.video.data.local.entities.AIImageInput;
import ai.video.generator.text.video.data.local.entities.HistoryPrompt;
import ai.video.generator.text.video.data.local.entities.HomeImagePrompt;
import ai.video.generator.text.video.data.local.entities.Prompts;
import ai.video.generator.text.video.data.local.entities.TrendingAIImage;
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo;

import androidx.sqlite.SQLiteStatement;

public final class EntityInsertAdapter extends androidx.room.EntityInsertAdapter {
    /**
     * Values 0 to 4 each map to one table, and every other value falls through to
     * trending_text_to_video in both switches, so an unexpected kind still gives a matching query
     * and binder pair.
     */
    public final int kind;

    public EntityInsertAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void bind(SQLiteStatement statement, Object obj) {
        switch (this.kind) {
            case 0:
                // The cast throws a ClassCastException if an entity of another type reaches an
                // adapter built for this kind.
                AIImageInput entity = (AIImageInput) obj;
                // Position 1 feeds nullif(?, 0) in the query, so an id of 0 is stored as NULL and
                // any other id is written as given.
                statement.bindLong(1, entity.getId());
                if (entity.getDefault_string() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getDefault_string());
                }
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getName());
                }
                if (entity.getStyle() == null) {
                    statement.bindNull(4);
                    return;
                } else {
                    statement.bindText(4, entity.getStyle());
                    return;
                }
            case 1:
                TrendingAIImage entity2 = (TrendingAIImage) obj;
                statement.bindLong(1, entity2.getId());
                statement.bindLong(2, entity2.getId_trending());
                if (entity2.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity2.getName());
                }
                if (entity2.getImage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity2.getImage());
                }
                if (entity2.getMode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity2.getMode());
                }
                if (entity2.getTier() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity2.getTier());
                }
                if (entity2.getType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity2.getType());
                }
                if (entity2.getTag() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity2.getTag());
                }
                // Numeric fields such as active are bound with bindLong and no null check, unlike
                // the text fields around them.
                statement.bindLong(9, entity2.getActive());
                if (entity2.getCode() == null) {
                    statement.bindNull(10);
                    return;
                } else {
                    statement.bindText(10, entity2.getCode());
                    return;
                }
            case 2:
                HomeImagePrompt entity3 = (HomeImagePrompt) obj;
                statement.bindLong(1, entity3.getId());
                if (entity3.getPrompt() == null) {
                    statement.bindNull(2);
                    return;
                } else {
                    statement.bindText(2, entity3.getPrompt());
                    return;
                }
            case 3:
                Prompts entity4 = (Prompts) obj;
                statement.bindLong(1, entity4.getId());
                if (entity4.getCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity4.getCode());
                }
                if (entity4.getPrompt() == null) {
                    statement.bindNull(3);
                    return;
                } else {
                    statement.bindText(3, entity4.getPrompt());
                    return;
                }
            case 4:
                HistoryPrompt entity5 = (HistoryPrompt) obj;
                statement.bindLong(1, entity5.getId());
                if (entity5.getCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity5.getCode());
                }
                if (entity5.getPrompt() == null) {
                    statement.bindNull(3);
                    return;
                } else {
                    statement.bindText(3, entity5.getPrompt());
                    return;
                }
            default:
                // Thirteen values are bound here, matching the thirteen columns of the last query
                // string.
                TrendingTextToVideo entity6 = (TrendingTextToVideo) obj;
                statement.bindLong(1, entity6.getId());
                // Position 2 is the `index` column, which the query wraps in backquotes because
                // INDEX is an SQL keyword.
                statement.bindLong(2, entity6.getIndex());
                if (entity6.getPrompt() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity6.getPrompt());
                }
                if (entity6.getThumbnail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity6.getThumbnail());
                }
                if (entity6.getVideo() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity6.getVideo());
                }
                if (entity6.getCategory() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity6.getCategory());
                }
                if (entity6.getRatio() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity6.getRatio());
                }
                if (entity6.getResolution() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity6.getResolution());
                }
                // ai_sound sits between resolution and tier; moving it would shift every later
                // position.
                statement.bindLong(9, entity6.getAi_sound());
                if (entity6.getTier() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity6.getTier());
                }
                if (entity6.getType_gen() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity6.getType_gen());
                }
                if (entity6.getCode() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity6.getCode());
                }
                statement.bindLong(13, entity6.getActive());
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `ai_image_input` (`id`,`default_string`,`name`,`style`) VALUES (nullif(?, 0),?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `trending_ai_image` (`id`,`id_trending`,`name`,`image`,`mode`,`tier`,`type`,`tag`,`active`,`code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `home_image_prompt` (`id`,`prompt`) VALUES (nullif(?, 0),?)";
            case 3:
                return "INSERT OR REPLACE INTO `prompts` (`id`,`code`,`prompt`) VALUES (nullif(?, 0),?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `history_prompts` (`id`,`code`,`prompt`) VALUES (nullif(?, 0),?,?)";
            default:
                return "INSERT OR REPLACE INTO `trending_text_to_video` (`id`,`index`,`prompt`,`thumbnail`,`video`,`category`,`ratio`,`resolution`,`ai_sound`,`tier`,`type_gen`,`code`,`active`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }
}

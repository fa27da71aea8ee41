/*
 * Supplies the INSERT OR REPLACE statement and its parameter binding for one of three tables,
 * chosen by kind: 0 for history_feedback, 1 for video, and any other value for ai_image_gen. As a
 * Room EntityInsertAdapter, the base class prepares the SQL from createQuery and calls bind once
 * per entity, so the two methods must agree on column order and count. Each id is written through
 * nullif(?, 0), and each Date is stored as its epoch milliseconds.
 */
package app.data.queries;

import ai.video.generator.text.video.data.local.entities.AIImageGen;
import ai.video.generator.text.video.data.local.entities.HistoryFeedback;
import ai.video.generator.text.video.data.local.entities.Video;

import androidx.sqlite.SQLiteStatement;

import java.util.Date;

public final class ReplacingInsertAdapter extends androidx.room.EntityInsertAdapter {
    /**
     * Table selector read by both createQuery and bind with the same case split, so one instance
     * always writes one table.
     */
    public final int kind;
    /**
     * Object that created the adapter; bind casts it to VideoRepositoryFactory for kinds 0 and 1,
     * and any other type throws ClassCastException there.
     */
    public final Object owner;

    public ReplacingInsertAdapter(Object obj, int i) {
        this.kind = i;

        this.owner = obj;
    }

    @Override
    public final String createQuery() {
        String str = null;
        switch (this.kind) {
            case 0:
                // nullif(?, 0) turns a bound id of 0 into NULL, so an entity not yet saved gets
                // its id from the table, while an id such as 7 is kept and OR REPLACE swaps out
                // any existing row it conflicts with.
                str = "INSERT OR REPLACE INTO `history_feedback` (`id`,`video_name`,`created_at`) VALUES (nullif(?, 0),?,?)";
                break;
            case 1:
                // Eleven columns, matching the eleven positions bound for kind 1 and the order in
                // which the video queries read them back.
                str = "INSERT OR REPLACE INTO `video` (`id`,`prompt`,`style_code`,`code`,`localPath`,`status`,`time`,`prompt_code`,`image_uri`,`jobId`,`urlResult`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
                break;
            default:
                // Ten columns; here jobId comes before time, unlike the video insert, and the
                // default case of bind follows this order.
                str = "INSERT OR REPLACE INTO `ai_image_gen` (`id`,`prompt`,`type`,`imageUri`,`localPath`,`status`,`jobId`,`time`,`urlResult`,`code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
        }
        return str;
    }

    /**
     * Binds by position starting at 1; the entity must match the kind, HistoryFeedback for 0,
     * Video for 1 and AIImageGen otherwise, or the cast throws ClassCastException.
     */
    @Override
    public final void bind(SQLiteStatement statement, Object any) {
        switch (this.kind) {

            case 0:
                HistoryFeedback historyFeedback = (HistoryFeedback) any;
                statement.bindLong(1, historyFeedback.getId());
                if (historyFeedback.getVideoName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, historyFeedback.getVideoName());
                }
                // the owner's converter is read but not used
                Object converter = ((VideoRepositoryFactory) this.owner).queryProvider;

                // The date is stored as its Date.getTime milliseconds, so one second past the
                // epoch is written as 1000; a null Date writes NULL.
                Date date = historyFeedback.getCreatedAt();
                Long mill = date != null ? Long.valueOf(date.getTime()) : null;
                if (mill == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, mill.longValue());
                }
                return;
            case 1:
                Video video = (Video) any;
                statement.bindLong(1, video.getId());
                if (video.getPrompt() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, video.getPrompt());
                }
                // style_code and status are ints bound as long with no null branch, so these
                // columns always receive a number.
                statement.bindLong(3, video.getStyle_code());
                if (video.getCode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, video.getCode());
                }
                if (video.getLocalPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, video.getLocalPath());
                }
                statement.bindLong(6, video.getStatus());
                // This cast needs owner to be a VideoRepositoryFactory, which is what that class's
                // constructor passes for kind 1.
                Object converter2 = ((VideoRepositoryFactory) this.owner).queryProvider;
                Date date3 = video.getTime();
                Long mill3 = date3 != null ? Long.valueOf(date3.getTime()) : null;
                if (mill3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, mill3.longValue());
                }
                if (video.getPrompt_code() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, video.getPrompt_code());
                }
                if (video.getImageUri() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, video.getImageUri());
                }
                if (video.getJobId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, video.getJobId());
                }
                if (video.getUrlResult() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, video.getUrlResult());
                    return;
                }
                break;
            default:
                // Positions 1 to 10 below line up with the ai_image_gen column list in
                // createQuery.
                AIImageGen aiimagegen = (AIImageGen) any;
                statement.bindLong(1, aiimagegen.getId());
                if (aiimagegen.getPrompt() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, aiimagegen.getPrompt());
                }
                if (aiimagegen.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, aiimagegen.getType());
                }
                if (aiimagegen.getImageUri() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, aiimagegen.getImageUri());
                }
                if (aiimagegen.getLocalPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, aiimagegen.getLocalPath());
                }
                statement.bindLong(6, aiimagegen.getStatus());
                if (aiimagegen.getJobId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, aiimagegen.getJobId());
                }
                // For the default kind the owner must be an AiImageDao_Impl, or this cast throws.
                Object converter3 = ((AiImageDao_Impl) this.owner).converter;

                // Time goes to position 8, after jobId at 7, as milliseconds or NULL when the Date
                // is null.
                Date date2 = aiimagegen.getTime();
                Long timeL = date2 != null ? Long.valueOf(date2.getTime()) : null;
                if (timeL == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, timeL.longValue());
                }
                if (aiimagegen.getUrlResult() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, aiimagegen.getUrlResult());
                }
                if (aiimagegen.getCode() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, aiimagegen.getCode());
                    return;
                }
                break;
        }
    }
}

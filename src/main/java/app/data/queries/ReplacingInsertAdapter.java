package app.data.queries;

import ai.video.generator.text.video.data.local.entities.AIImageGen;
import ai.video.generator.text.video.data.local.entities.HistoryFeedback;
import ai.video.generator.text.video.data.local.entities.Video;

import java.util.Date;

/**
 * One adapter for three tables, chosen by kind: 0 is history_feedback, 1 is video, anything else
 * ai_image_gen. The owner type must match the kind because the bind step casts it.
 */
public final class ReplacingInsertAdapter extends g2.e_2 {
    public final int kind;
    public final Object owner;

    public ReplacingInsertAdapter(Object obj, int i) {
        this.kind = i;

        this.owner = obj;
    }

    @Override
    public final String b() {
        String str = null;
        switch (this.kind) {
            case 0:
                // nullif(?, 0) turns an id of 0 into NULL so the row gets a new key; any other id
                // replaces the existing row with that key.
                str = "INSERT OR REPLACE INTO `history_feedback` (`id`,`video_name`,`created_at`) VALUES (nullif(?, 0),?,?)";
                break;
            case 1:
                str = "INSERT OR REPLACE INTO `video` (`id`,`prompt`,`style_code`,`code`,`localPath`,`status`,`time`,`prompt_code`,`image_uri`,`jobId`,`urlResult`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
                break;
            default:
                str = "INSERT OR REPLACE INTO `ai_image_gen` (`id`,`prompt`,`type`,`imageUri`,`localPath`,`status`,`jobId`,`time`,`urlResult`,`code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
        }
        return str;
    }

    @Override
    public final void a(o2.c_2 statement, Object any) {
        switch (this.kind) {

            case 0:
                HistoryFeedback historyFeedback = (HistoryFeedback) any;
                // The id is bound directly; 0 means "assign a new id" because of nullif in the
                // insert text.
                statement.c(1, historyFeedback.getId());
                if (historyFeedback.getVideoName() == null) {
                    statement.g(2);
                } else {
                    statement.m(2, historyFeedback.getVideoName());
                }
                // the owner's converter is read but not used
                Object converter = ((VideoRepositoryFactory) this.owner).queryProvider;

                Date date = historyFeedback.getCreatedAt();
                // created_at is stored as epoch milliseconds; a null date binds NULL. Example: a
                // Date of 1500 ms stores 1500.
                Long mill = date != null ? Long.valueOf(date.getTime()) : null;
                if (mill == null) {
                    statement.g(3);
                } else {
                    statement.c(3, mill.longValue());
                }
                return;
            case 1:
                Video video = (Video) any;
                statement.c(1, video.getId());
                if (video.getPrompt() == null) {
                    statement.g(2);
                } else {
                    statement.m(2, video.getPrompt());
                }
                statement.c(3, video.getStyle_code());
                if (video.getCode() == null) {
                    statement.g(4);
                } else {
                    statement.m(4, video.getCode());
                }
                if (video.getLocalPath() == null) {
                    statement.g(5);
                } else {
                    statement.m(5, video.getLocalPath());
                }
                statement.c(6, video.getStatus());
                // The owner is cast to VideoRepositoryFactory for kind 1 as well.
                Object converter2 = ((VideoRepositoryFactory) this.owner).queryProvider;
                Date date3 = video.getTime();
                // time is bound as epoch milliseconds, or NULL when the Date is null.
                Long mill3 = date3 != null ? Long.valueOf(date3.getTime()) : null;
                if (mill3 == null) {
                    statement.g(7);
                } else {
                    statement.c(7, mill3.longValue());
                }
                if (video.getPrompt_code() == null) {
                    statement.g(8);
                } else {
                    statement.m(8, video.getPrompt_code());
                }
                if (video.getImageUri() == null) {
                    statement.g(9);
                } else {
                    statement.m(9, video.getImageUri());
                }
                if (video.getJobId() == null) {
                    statement.g(10);
                } else {
                    statement.m(10, video.getJobId());
                }
                if (video.getUrlResult() == null) {
                    statement.g(11);
                } else {
                    statement.m(11, video.getUrlResult());
                    // The early return after the final bind and the break after binding NULL both
                    // end the method the same way.
                    return;
                }
                break;
            default:
                AIImageGen aiimagegen = (AIImageGen) any;
                statement.c(1, aiimagegen.getId());
                if (aiimagegen.getPrompt() == null) {
                    statement.g(2);
                } else {
                    statement.m(2, aiimagegen.getPrompt());
                }
                if (aiimagegen.getType() == null) {
                    statement.g(3);
                } else {
                    statement.m(3, aiimagegen.getType());
                }
                if (aiimagegen.getImageUri() == null) {
                    statement.g(4);
                } else {
                    statement.m(4, aiimagegen.getImageUri());
                }
                if (aiimagegen.getLocalPath() == null) {
                    statement.g(5);
                } else {
                    statement.m(5, aiimagegen.getLocalPath());
                }
                statement.c(6, aiimagegen.getStatus());
                if (aiimagegen.getJobId() == null) {
                    statement.g(7);
                } else {
                    statement.m(7, aiimagegen.getJobId());
                }
                // For the default kind the owner must be an AiImageDao, or this cast throws.
                Object converter3 = ((AiImageDao) this.owner).converter;

                Date date2 = aiimagegen.getTime();
                // The ai_image_gen time goes into position 8, matching its column order, not 7 as
                // in video.
                Long timeL = date2 != null ? Long.valueOf(date2.getTime()) : null;
                if (timeL == null) {
                    statement.g(8);
                } else {
                    statement.c(8, timeL.longValue());
                }
                if (aiimagegen.getUrlResult() == null) {
                    statement.g(9);
                } else {
                    statement.m(9, aiimagegen.getUrlResult());
                }
                if (aiimagegen.getCode() == null) {
                    statement.g(10);
                } else {
                    statement.m(10, aiimagegen.getCode());
                    return;
                }
                break;
        }
    }
}

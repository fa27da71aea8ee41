package app.data.queries;

import ai.video.generator.text.video.data.local.entities.Video;

import java.util.ArrayList;
import java.util.Date;

/**
 * Reads every row of the video table into a list of Video objects; takes no arguments, unlike the
 * filtered variant.
 */
public final class AllVideosQuery implements ea.b_2 {
    public final int kind;
    public final VideoRepositoryFactory database;

    public AllVideosQuery(VideoRepositoryFactory database, int i) {
        this.kind = i;

        this.database = database;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            // Both branches run the same fixed query; kind only selects which identical copy
            // executes.
            switch (this.kind) {

                case 0:
                    o2.a_2 connection = (o2.a_2) obj;
                    database.getClass();
                    // The query text is fixed, so no parameters are bound before reading.
                    o2.c_2 statement = connection.S("SELECT * FROM video");
                    try {
                        // Indices are resolved by column name, so extra or reordered columns in
                        // the table do not shift the mapping.
                        int idIndex = com.bumptech.glide.c_2.r(statement, "id");
                        int promptIndex = com.bumptech.glide.c_2.r(statement, "prompt");
                        int styleCodeIndex = com.bumptech.glide.c_2.r(statement, "style_code");
                        int codeIndex = com.bumptech.glide.c_2.r(statement, "code");
                        int localPathIndex = com.bumptech.glide.c_2.r(statement, "localPath");
                        int statusIndex = com.bumptech.glide.c_2.r(statement, "status");
                        int timeIndex = com.bumptech.glide.c_2.r(statement, "time");
                        int promptCodeIndex = com.bumptech.glide.c_2.r(statement, "prompt_code");
                        int imageUriIndex = com.bumptech.glide.c_2.r(statement, "image_uri");
                        int jobIdIndex = com.bumptech.glide.c_2.r(statement, "jobId");
                        int urlResultIndex = com.bumptech.glide.c_2.r(statement, "urlResult");
                        ArrayList arrayList = new ArrayList();
                        // An empty table returns an empty list.
                        while (statement.Q()) {
                            // The long id is narrowed to int; values past the int range would
                            // wrap.
                            int id = (int) statement.getLong(idIndex);
                            String prompt = statement.isNull(promptIndex) ? null : statement.I(promptIndex);
                            int styleCode = (int) statement.getLong(styleCodeIndex);

                            String code = statement.isNull(codeIndex) ? null : statement.I(codeIndex);
                            String localPath = statement.isNull(localPathIndex) ? null : statement.I(localPathIndex);
                            int status = (int) statement.getLong(statusIndex);

                            // The stored numeric time becomes a Date; a NULL column passes null to
                            // the conversion.
                            Date time = com.facebook.internal.j_2.h(statement.isNull(timeIndex) ? null : Long.valueOf(statement.getLong(timeIndex)));
                            String promptCode = statement.isNull(promptCodeIndex) ? null : statement.I(promptCodeIndex);
                            String imageUri = statement.isNull(imageUriIndex) ? null : statement.I(imageUriIndex);
                            String jobId = statement.isNull(jobIdIndex) ? null : statement.I(jobIdIndex);
                            String urlResult = statement.isNull(urlResultIndex) ? null : statement.I(urlResultIndex);

                            Video video = new Video(id, prompt, styleCode, code, localPath, status, time, promptCode, imageUri, jobId, urlResult);
                            arrayList.add(video);

                        }
                        return arrayList;
                    } finally {
                        statement.close();
                    }
                default:
                    o2.a_2 connection2 = (o2.a_2) obj;
                    database.getClass();
                    o2.c_2 statement2 = connection2.S("SELECT * FROM video");
                    try {
                        int idIndex = com.bumptech.glide.c_2.r(statement2, "id");
                        int promptIndex = com.bumptech.glide.c_2.r(statement2, "prompt");
                        int styleCodeIndex = com.bumptech.glide.c_2.r(statement2, "style_code");
                        int codeIndex = com.bumptech.glide.c_2.r(statement2, "code");
                        int localPathIndex = com.bumptech.glide.c_2.r(statement2, "localPath");
                        int statusIndex = com.bumptech.glide.c_2.r(statement2, "status");
                        int timeIndex = com.bumptech.glide.c_2.r(statement2, "time");
                        int promptCodeIndex = com.bumptech.glide.c_2.r(statement2, "prompt_code");
                        int imageUriIndex = com.bumptech.glide.c_2.r(statement2, "image_uri");
                        int jobIdIndex = com.bumptech.glide.c_2.r(statement2, "jobId");
                        int urlResultIndex = com.bumptech.glide.c_2.r(statement2, "urlResult");
                        ArrayList arrayList = new ArrayList();
                        while (statement2.Q()) {
                            int id = (int) statement2.getLong(idIndex);
                            String prompt = statement2.isNull(promptIndex) ? null : statement2.I(promptIndex);
                            int styleCode = (int) statement2.getLong(styleCodeIndex);

                            String code = statement2.isNull(codeIndex) ? null : statement2.I(codeIndex);
                            String localPath = statement2.isNull(localPathIndex) ? null : statement2.I(localPathIndex);
                            int status = (int) statement2.getLong(statusIndex);

                            Date time = com.facebook.internal.j_2.h(statement2.isNull(timeIndex) ? null : Long.valueOf(statement2.getLong(timeIndex)));
                            String promptCode = statement2.isNull(promptCodeIndex) ? null : statement2.I(promptCodeIndex);
                            String imageUri = statement2.isNull(imageUriIndex) ? null : statement2.I(imageUriIndex);
                            String jobId = statement2.isNull(jobIdIndex) ? null : statement2.I(jobIdIndex);
                            String urlResult = statement2.isNull(urlResultIndex) ? null : statement2.I(urlResultIndex);

                            Video video = new Video(id, prompt, styleCode, code, localPath, status, time, promptCode, imageUri, jobId, urlResult);
                            arrayList.add(video);

                        }
                        return arrayList;
                    } finally {
                        statement2.close();
                    }
            }
        } catch (Throwable thrown) {
            // Checked exceptions are rethrown as they are, with no wrapping.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

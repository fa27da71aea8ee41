package app.data.queries;

import ai.video.generator.text.video.data.local.entities.Video;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Maps an open connection to the list of Video rows selected by sql; both kind values run the same
 * steps and return the same shape.
 */
public final class FilteredVideoQuery implements ea.b_2 {
    public final int kind;
    public final VideoRepositoryFactory database;

    public final List args;
    public final String sql;

    /**
     * sql must use one positional placeholder per entry of args, in list order; a size mismatch
     * surfaces when binding or stepping.
     */
    public FilteredVideoQuery(VideoRepositoryFactory database, String sql, List args, int i) {
        this.kind = i;

        this.database = database;
        this.sql = sql;
        this.args = args;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            // Any kind other than 0 takes the default branch, which repeats case 0 step for step.
            switch (this.kind) {
                case 0:
                    o2.a_2 connection = (o2.a_2) obj;
                    database.getClass();

                    String sql = this.sql;

                    o2.c_2 statement = connection.S(sql);
                    try {
                        // Placeholders are numbered from 1, so the first argument binds to index 1
                        // and the counter advances once per element, nulls included.
                        int i = 1;
                        Iterator it = args.iterator();
                        while (it.hasNext()) {

                            // Each element is cast to Integer, so a non-Integer entry fails here
                            // with ClassCastException; a null entry binds SQL NULL instead.
                            Integer num = (Integer) it.next();
                            if (num == null) {
                                statement.g(i);
                            } else {
                                statement.c(i, num.intValue());
                            }
                            i++;
                        }
                        // Column positions are looked up by name once, before the row loop, so the
                        // query's column order does not matter but every named column must be in
                        // the result.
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
                        // An empty result skips the loop and returns an empty list, never null.
                        while (statement.Q()) {
                            // The id is read as a 64-bit long and narrowed to int; a stored value
                            // beyond the int range would wrap.
                            int id = (int) statement.getLong(idIndex);
                            String prompt = statement.isNull(promptIndex) ? null : statement.I(promptIndex);
                            // styleCode and status are read without a null check, so a NULL column
                            // yields whatever getLong reports for NULL rather than a Java null.
                            int styleCode = (int) statement.getLong(styleCodeIndex);
                            String code = statement.isNull(codeIndex) ? null : statement.I(codeIndex);

                            String localPath = statement.isNull(localPathIndex) ? null : statement.I(localPathIndex);
                            int status = (int) statement.getLong(statusIndex);

                            // time is stored as a number and turned into a Date; a NULL column
                            // passes null into the conversion.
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

                    String sql2 = this.sql;

                    o2.c_2 statement2 = connection2.S(sql2);
                    try {
                        int i = 1;
                        Iterator it = args.iterator();
                        while (it.hasNext()) {

                            Integer num = (Integer) it.next();
                            if (num == null) {
                                statement2.g(i);
                            } else {
                                statement2.c(i, num.intValue());
                            }
                            i++;
                        }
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
            // Checked exceptions from the connection escape unwrapped through the unchecked
            // generic cast in rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

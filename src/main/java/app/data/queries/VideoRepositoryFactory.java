/*
 * Maps each VideoDao call onto a Room database of video, prompt, feedback and trending tables.
 * Observing reads become Flows through FlowUtil.createFlow, which reruns the query task whenever
 * Room reports a change to the listed tables; one-shot reads and every write run through
 * DBUtil.performSuspending and complete the given Continuation. Query and write tasks come either
 * from lambdas here or from helper classes told apart by a kind number, and the insert adapters
 * built once in the constructor are reused by every insert. Lists for IN clauses are expanded by
 * inClause to one placeholder per element.
 */
package app.data.queries;

import ai.video.generator.text.video.data.local.Converters;
import ai.video.generator.text.video.data.local.SoliDatabase_Impl;
import ai.video.generator.text.video.data.local.entities.HistoryFeedback;
import ai.video.generator.text.video.data.local.entities.HistoryPrompt;
import ai.video.generator.text.video.data.local.entities.Prompts;
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo;
import ai.video.generator.text.video.data.local.entities.Video;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * The VideoDao implementation. Its seven slots hold the database, the converters and the insert
 * adapters of history_feedback, video, prompts, history_prompts and trending_text_to_video.
 */
public final class VideoRepositoryFactory implements VideoDao {
    /**
     * Adapter that insertHistoryPrompt casts and calls for each HistoryPrompt.
     */
    public final Object analyticsProvider;
    /**
     * ReplacingInsertAdapter of kind 0, which writes history_feedback rows for
     * insertHistoryFeedback.
     */
    public final Object clientProvider;
    /**
     * The SoliDatabase_Impl passed in; db() casts it to RoomDatabase for every query and write.
     */
    public final Object dbProvider;
    /**
     * Holds Converters.INSTANCE; the feedback and video adapters read this slot through their
     * owner while binding.
     */
    public final Object queryProvider;
    /**
     * Adapter that replaceVideoPrompts calls after clearing the prompts table.
     */
    public final Object remoteConfigProvider;
    public final Object sessionManagerProvider;
    /**
     * ReplacingInsertAdapter of kind 1, which writes video rows and reports their ids for
     * insertVideo.
     */
    public final Object workerProvider;

    /**
     * The slots hold statement adapters; the video and feedback adapters receive this instance as
     * owner.
     */
    public VideoRepositoryFactory(SoliDatabase_Impl database) {
        this.queryProvider = Converters.INSTANCE;
        this.dbProvider = database;
        // The adapters only store this reference here and read queryProvider later, in bind, after
        // the constructor has finished.
        this.clientProvider = new ReplacingInsertAdapter(this, 0);
        this.workerProvider = new ReplacingInsertAdapter(this, 1);
        this.remoteConfigProvider = new EntityInsertAdapter(3);
        this.analyticsProvider = new EntityInsertAdapter(4);
        this.sessionManagerProvider = new EntityInsertAdapter(5);
    }

    /**
     * The cast throws ClassCastException if dbProvider does not hold a RoomDatabase.
     */
    private RoomDatabase db() {
        return (RoomDatabase) this.dbProvider;
    }

    // "prefix(?,?,...)" with one placeholder per value
    static String inClause(String prefix, int count) {
        // Example: inClause("status IN ", 3) gives "status IN (?,?,?)", and a count of 0 gives
        // "status IN ()" with no placeholders.
        StringBuilder sql = new StringBuilder(prefix).append('(');
        for (int i = 0; i < count; i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        return sql.append(')').toString();
    }

    // Runs a statement that takes no values and returns no rows
    static Object execute(androidx.sqlite.SQLiteConnection connection, String sql) {
        // SQLite.execSQL prepares, steps once and closes the statement, so it suits the DELETE
        // statements used below.
        SQLite.execSQL(connection, sql);
        return Unit.INSTANCE;
    }

    @Override
    public Flow<List<Video>> observeVideos() {
        // The flow reruns AllVideosQuery each time Room marks the video table as changed and emits
        // the fresh list; false means the read is not wrapped in a transaction.
        return FlowUtil.createFlow(db(), false, new String[]{"video"}, new AllVideosQuery(this, 0));
    }

    @Override
    public Flow<List<Video>> observeInProgressVideos(List<Integer> statuses) {
        // The placeholder count is fixed from statuses.size() now, while the same list is handed
        // to FilteredVideoQuery, which binds its elements on each rerun.
        String sql = inClause("SELECT * FROM video WHERE status IN ", statuses.size());
        return FlowUtil.createFlow(db(), false, new String[]{"video"}, new FilteredVideoQuery(this, sql, statuses, 0));
    }

    @Override
    public Object getListVideo(List<Integer> statuses, Continuation<? super List<Video>> $completion) {
        String sql = inClause("SELECT * FROM video WHERE status IN ", statuses.size());
        // true, false asks for a read-only connection with no transaction; the list is built once
        // and delivered through $completion.
        return DBUtil.performSuspending(db(), true, false, new FilteredVideoQuery(this, sql, statuses, 1), $completion);
    }

    @Override
    public Flow<Video> getVideoById(int id) {
        return FlowUtil.createFlow(db(), false, new String[]{"video"}, new ImageGenByIdTask(id, 1, this));
    }

    @Override
    public Flow<Video> observeVideoByPath(int status, String path) {
        return FlowUtil.createFlow(db(), false, new String[]{"video"}, new LocalPathLookup(this, path, status, 1));
    }

    @Override
    public Flow<Integer> statusByPath(String path) {
        return (Flow) FlowUtil.createFlow(db(), false, new String[]{"video"}, new TrendingQueryTask(path, 5));
    }

    @Override
    public Object insertVideo(Video video, Continuation<? super Long> $completion) {
        // insertAndReturnId runs the kind 1 INSERT OR REPLACE and returns the row id, which
        // completes as the Long result; a Video with id 0 gets the id the table assigns.
        return DBUtil.performSuspending(db(), false, true,
                connection -> ((ReplacingInsertAdapter) this.workerProvider).insertAndReturnId(connection, video), $completion);
    }

    @Override
    public Object updateVideoStatus(int id, Continuation<? super Unit> $completion) {
        // Writes pass false, true: a writable connection inside a transaction, so a failure rolls
        // the change back.
        return DBUtil.performSuspending(db(), false, true, new RowByIdAccess(id, 1), $completion);
    }

    @Override
    public Object updateStatus(int id, int status, Continuation<? super Unit> $completion) {
        // StatusUpdate takes status before id, the reverse of this method's parameters.
        return DBUtil.performSuspending(db(), false, true, new StatusUpdate(status, id, 1), $completion);
    }

    @Override
    public Object updateJobStatus(int status, String jobId, Continuation<? super Unit> $completion) {
        // updateJobStatus and updateStatusByPath share StatusByKeyUpdate with the string key
        // second; kind 1 is used with a jobId and kind 2 with a path.
        return DBUtil.performSuspending(db(), false, true, new StatusByKeyUpdate(status, jobId, 1), $completion);
    }

    @Override
    public Object updateStatusByPath(int status, String path, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(db(), false, true, new StatusByKeyUpdate(status, path, 2), $completion);
    }

    @Override
    public Object updateStatusByCodes(List<String> codes, int status, Continuation<? super Unit> $completion) {
        // The new status fills placeholder 1 and the codes follow from 2, so codes ["a","b"] give
        // "UPDATE video SET status = ? WHERE code IN (?,?)"; copying codes into a new ArrayList
        // keeps later changes to the caller's list out of the bound values.
        String sql = inClause("UPDATE video SET status = ? WHERE code IN ", codes.size());
        return DBUtil.performSuspending(db(), false, true, new InClauseUpdate(1, sql, new ArrayList(codes), status), $completion);
    }

    @Override
    public Object saveJobUrl(String path, String urlResult, Continuation<? super Unit> $completion) {
        // LocalPathUpdate serves saveJobUrl, updateSafeVideoPath, saveJobFile and updateVideoPath,
        // told apart only by kinds 2 to 5, with path always first.
        return DBUtil.performSuspending(db(), false, true, new LocalPathUpdate(path, urlResult, 2), $completion);
    }

    @Override
    public Object updateSafeVideoPath(String path, String code, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(db(), false, true, new LocalPathUpdate(path, code, 3), $completion);
    }

    @Override
    public Object saveJobFile(String path, String jobId, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(db(), false, true, new LocalPathUpdate(path, jobId, 4), $completion);
    }

    @Override
    public Object updateVideoPath(String path, String code, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(db(), false, true, new LocalPathUpdate(path, code, 5), $completion);
    }

    @Override
    public Object updateJobId(long id, String jobId, Continuation<? super Unit> $completion) {
        // IdStringUpdate takes the string before the id; kind 2 here and kind 3 in
        // updateVideoField.
        return DBUtil.performSuspending(db(), false, true, new IdStringUpdate(jobId, id, 2), $completion);
    }

    @Override
    public Object updateVideoField(int id, String urlResult, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(db(), false, true, new IdStringUpdate(urlResult, id, 3), $completion);
    }

    @Override
    public Object insertHistoryPrompt(HistoryPrompt historyPrompt, Continuation<? super Unit> $completion) {
        // The insert runs inside a write transaction and no id is returned, so the call completes
        // with Unit.
        return DBUtil.performSuspending(db(), false, true, connection -> {
            ((EntityInsertAdapter) this.analyticsProvider).insert(connection, historyPrompt);
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public Flow<List<HistoryPrompt>> observeAllPrompts() {
        // Each change to history_prompts reruns this block, which builds a fresh list of every
        // row.
        return FlowUtil.createFlow(db(), false, new String[]{"history_prompts"}, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM history_prompts");
            try {
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int codeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
                int promptIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prompt");
                List<HistoryPrompt> result = new ArrayList<>();
                while (statement.step()) {
                    // Column indexes come from name lookups above, so the table's column order
                    // does not matter.
                    result.add(new HistoryPrompt((int) statement.getLong(idIndex), statement.getText(codeIndex), statement.getText(promptIndex)));
                }
                return result;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public Flow<Prompts> observePrompts(String prompt) {
        return (Flow) FlowUtil.createFlow(db(), false, new String[]{"prompts"}, new TrendingQueryTask(prompt, 6));
    }

    @Override
    public Flow<List<Prompts>> observeVideoPrompts() {
        return FlowUtil.createFlow(db(), false, new String[]{"prompts"}, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM prompts");
            try {
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int codeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
                int promptIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prompt");
                List<Prompts> result = new ArrayList<>();
                while (statement.step()) {
                    result.add(new Prompts((int) statement.getLong(idIndex), statement.getText(codeIndex), statement.getText(promptIndex)));
                }
                return result;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public Object replaceVideoPrompts(List<Prompts> prompts, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(db(), false, true, connection -> {
            // Delete and insert share the one transaction opened by performSuspending, so if the
            // insert throws, the delete is rolled back as well.
            execute(connection, "DELETE FROM prompts");
            ((EntityInsertAdapter) this.remoteConfigProvider).insert(connection, prompts);
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public Object insertTrendingVideos(List<TrendingTextToVideo> items, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(db(), false, true, connection -> {
            execute(connection, "DELETE FROM trending_text_to_video");
            // The items are copied into a new ArrayList before DeferredAction of kind 0 handles
            // them on the same connection, inside the transaction that cleared the table.
            new DeferredAction(this, new ArrayList(items), 0).invoke(connection);
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public Flow<List<TrendingTextToVideo>> observeTrendingVideos() {
        return FlowUtil.createFlow(db(), false, new String[]{"trending_text_to_video"}, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM trending_text_to_video");
            try {
                // names and columns are parallel arrays, so columns[i] is the index of names[i];
                // the constructor below reads columns[1], columns[8] and columns[12] (index,
                // ai_sound, active) as integers along with id, and the rest as text.
                int[] columns = new int[13];
                String[] names = {"id", "index", "prompt", "thumbnail", "video", "category", "ratio", "resolution", "ai_sound", "tier", "type_gen", "code", "active"};
                for (int i = 0; i < names.length; i++) {
                    columns[i] = SQLiteStatementUtil.getColumnIndexOrThrow(statement, names[i]);
                }
                List<TrendingTextToVideo> result = new ArrayList<>();
                while (statement.step()) {
                    result.add(new TrendingTextToVideo((int) statement.getLong(columns[0]), (int) statement.getLong(columns[1]), statement.getText(columns[2]), statement.getText(columns[3]), statement.getText(columns[4]), statement.getText(columns[5]), statement.getText(columns[6]), statement.getText(columns[7]), (int) statement.getLong(columns[8]), statement.getText(columns[9]), statement.getText(columns[10]), statement.getText(columns[11]), (int) statement.getLong(columns[12])));
                }
                return result;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public Flow<Integer> observeTrendingVideoCount() {
        return FlowUtil.createFlow(db(), false, new String[]{"trending_text_to_video"}, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM trending_text_to_video");
            try {
                // COUNT(*) yields exactly one row, so a single step is enough and column 0 holds
                // the count, 0 for an empty table.
                statement.step();
                return (int) statement.getLong(0);
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public Flow<TrendingTextToVideo> observeTrendingVideoById(int id) {
        return FlowUtil.createFlow(db(), false, new String[]{"trending_text_to_video"}, new RowByIdAccess(id, 2));
    }

    @Override
    public Flow<TrendingTextToVideo> getTrendingTextToVideoQueryFlow(String prompt) {
        return (Flow) FlowUtil.createFlow(db(), false, new String[]{"trending_text_to_video"}, new TrendingQueryTask(prompt, 4));
    }

    @Override
    public Object insertHistoryFeedback(HistoryFeedback historyFeedback, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(db(), false, true, connection -> {
            ((ReplacingInsertAdapter) this.clientProvider).insert(connection, historyFeedback);
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public Flow<HistoryFeedback> observeFeedback(String videoName) {
        return FlowUtil.createFlow(db(), false, new String[]{"history_feedback"}, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM history_feedback where video_name = ?");
            try {
                // The name is bound before the column lookups; only the first matching row is
                // mapped, and the flow emits null when no row has this video_name.
                statement.bindText(1, videoName);
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int videoNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "video_name");
                int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
                HistoryFeedback result = null;
                if (statement.step()) {
                    result = new HistoryFeedback((int) statement.getLong(idIndex), statement.getText(videoNameIndex),
                            Converters.fromTimestamp(statement.isNull(createdAtIndex) ? null : statement.getLong(createdAtIndex)));
                }
                return result;
            } finally {
                statement.close();
            }
        });
    }
}

/*
 * Defines the version 9 schema for the app's Room database and hooks it into database opening
 * through RoomOpenDelegate. createAllTables() builds eleven entity tables plus room_master_table,
 * and dropAllTables() removes only the eleven entity tables. onValidateSchema() rebuilds each
 * table's expected layout, compares it with what the connection reports, and stops at the first
 * difference. onOpen() hands each opened connection to the owning database, and onPreMigrate()
 * clears FTS sync triggers before migrations. Room decides when each callback runs, and the only
 * state kept is the database passed to the constructor.
 */
package app.data2;

import ai.video.generator.text.video.data.local.SoliDatabase_Impl;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Schema definition for database version 9. It creates, drops and validates the same eleven
 * tables. A change to any table must be made in createAllTables(), dropAllTables() and
 * onValidateSchema() together, and the version and hash must change with it.
 */
public final class AppDatabaseCallback extends RoomOpenDelegate {
   /**
    * Owning database; it is read only in onOpen(), which passes it each newly opened connection.
    */
   public final SoliDatabase_Impl database;

   public AppDatabaseCallback(SoliDatabase_Impl database) {
      // The first hash must equal the identity_hash written into room_master_table in
      // createAllTables(). If the two differ, the stored schema is treated as a different schema.
      super(9, "35301a61898de35573725506352157db", "c9571e5996c6682244b3fc9d542f01c2");
      this.database = database;
   }

   /**
    * IF NOT EXISTS leaves a table that is already present untouched, even one with an older
    * layout. Such a table is not rebuilt here and instead fails onValidateSchema(). Calling this
    * method twice is therefore harmless for tables that already match.
    */
   @Override
   public final void createAllTables(SQLiteConnection connection) {
      // Every column is NOT NULL. onValidateSchema() declares each column with the same type and
      // nullability, so a change here needs the same change there.
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `style` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `thumbnail` TEXT NOT NULL, `name` TEXT NOT NULL, `code` INTEGER NOT NULL)");
      // AUTOINCREMENT on id, which all eleven tables use, makes SQLite give each new row an id
      // above any it has used before, so ids of deleted rows are not reused.
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prompt` TEXT NOT NULL, `style_code` INTEGER NOT NULL, `code` TEXT NOT NULL, `localPath` TEXT NOT NULL, `status` INTEGER NOT NULL, `time` INTEGER NOT NULL, `prompt_code` TEXT NOT NULL, `image_uri` TEXT NOT NULL, `jobId` TEXT NOT NULL, `urlResult` TEXT NOT NULL)");
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `surprise` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `style_code` INTEGER NOT NULL, `prompt` TEXT NOT NULL)");
      // prompts and the next table, history_prompts, have exactly the same three columns, yet they
      // are separate tables and each is validated against its own map.
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `prompts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `prompt` TEXT NOT NULL)");
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `history_prompts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `prompt` TEXT NOT NULL)");
      // history_feedback has no code column, unlike most tables here, and stores video_name as
      // TEXT and created_at as INTEGER.
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `history_feedback` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_name` TEXT NOT NULL, `created_at` INTEGER NOT NULL)");
      // home_image_prompt is the narrowest table, with only id and prompt, which matches the map
      // of capacity 2 in onValidateSchema().
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `home_image_prompt` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prompt` TEXT NOT NULL)");
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ai_image_input` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `default_string` TEXT NOT NULL, `name` TEXT NOT NULL, `style` TEXT NOT NULL)");
      // id_trending is an ordinary NOT NULL INTEGER beside the autoincrement id, so the two values
      // are independent and id_trending has no uniqueness rule.
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `trending_ai_image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_trending` INTEGER NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `mode` TEXT NOT NULL, `tier` TEXT NOT NULL, `type` TEXT NOT NULL, `tag` TEXT NOT NULL, `active` INTEGER NOT NULL, `code` TEXT NOT NULL)");
      // index is an SQL keyword, so the backticks around each name are what let this column be
      // created; without them the statement would not parse. onValidateSchema() looks the column
      // up as plain index.
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `trending_text_to_video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `index` INTEGER NOT NULL, `prompt` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `video` TEXT NOT NULL, `category` TEXT NOT NULL, `ratio` TEXT NOT NULL, `resolution` TEXT NOT NULL, `ai_sound` INTEGER NOT NULL, `tier` TEXT NOT NULL, `type_gen` TEXT NOT NULL, `code` TEXT NOT NULL, `active` INTEGER NOT NULL)");
      // The image column is spelled imageUri here but image_uri in video. Each table's validation
      // map uses its own spelling, so renaming one must not touch the other.
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ai_image_gen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prompt` TEXT NOT NULL, `type` TEXT NOT NULL, `imageUri` TEXT NOT NULL, `localPath` TEXT NOT NULL, `status` INTEGER NOT NULL, `jobId` TEXT NOT NULL, `time` INTEGER NOT NULL, `urlResult` TEXT NOT NULL, `code` TEXT NOT NULL)");
      // room_master_table is created last and is not dropped in dropAllTables(). The row with id 42 holds the
      // current identity hash, and INSERT OR REPLACE overwrites it on each call.
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '35301a61898de35573725506352157db')");
   }

   /**
    * DROP TABLE IF EXISTS lets each step succeed when its table is already gone, so the remaining
    * tables are still dropped from a database that lacks some of them.
    */
   @Override
   public final void dropAllTables(SQLiteConnection connection) {
      // Drops only the eleven entity tables and leaves room_master_table in place. Add a DROP here
      // for every table added in createAllTables().
      SQLite.execSQL(connection, "DROP TABLE IF EXISTS `style`");
      SQLite.execSQL(connection, "DROP TABLE IF EXISTS `video`");
      SQLite.execSQL(connection, "DROP TABLE IF EXISTS `surprise`");
      SQLite.execSQL(connection, "DROP TABLE IF EXISTS `prompts`");
      SQLite.execSQL(connection, "DROP TABLE IF EXISTS `history_prompts`");
      SQLite.execSQL(connection, "DROP TABLE IF EXISTS `history_feedback`");
      SQLite.execSQL(connection, "DROP TABLE IF EXISTS `home_image_prompt`");
      SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ai_image_input`");
      SQLite.execSQL(connection, "DROP TABLE IF EXISTS `trending_ai_image`");
      SQLite.execSQL(connection, "DROP TABLE IF EXISTS `trending_text_to_video`");
      // No table declares a foreign key, so these drops can run in any order.
      SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ai_image_gen`");
   }

   /**
    * Empty: no rows are added when the database is first created, apart from the room_master_table
    * row written in createAllTables().
    */
   @Override
   public final void onCreate(SQLiteConnection connection) {
   }

   @Override
   public final void onOpen(SQLiteConnection connection) {
      // Hands each opened connection to the owning database so that its invalidation tracker is
      // initialized for that connection.
      this.database.initInvalidationTracker(connection);
   }

   /**
    * Empty: no work follows a migration.
    */
   @Override
   public final void onPostMigrate(SQLiteConnection connection) {
   }

   @Override
   public final void onPreMigrate(SQLiteConnection connection) {
      // Removes FTS sync triggers before migrations run. Every table here is created with plain
      // CREATE TABLE, so none of the eleven is an FTS table.
      DBUtil.dropFtsSyncTriggers(connection);
   }

   // Compares each expected table layout with the one found in the database
   @Override
   public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
      // Map capacities equal the column counts: 4 for style, 11 for video, and so on. Only id has
      // 1 as its primary-key position, which matches its PRIMARY KEY in createAllTables().
      Map styleColumns = new HashMap(4);
      // The Column arguments are name, declared type, not-null flag, primary-key position and
      // default value. The null default matches the absence of any DEFAULT clause in
      // createAllTables(), and true matches each NOT NULL.
      styleColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      styleColumns.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, 1));
      styleColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
      styleColumns.put("code", new TableInfo.Column("code", "INTEGER", true, 0, null, 1));
      // These empty sets state that style has no foreign keys and no indices. Adding either in
      // createAllTables() without a matching entry here makes equals() fail.
      Set foreignKeys = new HashSet(0);
      Set indices = new HashSet(0);
      TableInfo styleExpected = new TableInfo("style", styleColumns, foreignKeys, indices);
      // TableInfo.read() builds the found layout from the live table on this connection. A table
      // that does not exist reads back with no columns, so it fails the comparison as well.
      TableInfo styleFound = TableInfo.read(connection, "style");
      // The first mismatch returns at once, so tables checked later in this method are not
      // examined until the earlier one matches.
      if (!styleExpected.equals(styleFound)) {
         // The message names the table and its entity class, then prints both layouts so that the
         // differing column can be found by comparing them.
         return new RoomOpenDelegate.ValidationResult(false, "style(ai.video.generator.text.video.data.local.entities.Style).\n Expected:\n" + styleExpected + "\n Found:\n" + styleFound);
      }
      // Holds 11 entries, matching the eleven columns of video in createAllTables(). Names must match exactly,
      // including case, as in localPath and jobId.
      Map videoColumns = new HashMap(11);
      videoColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      videoColumns.put("prompt", new TableInfo.Column("prompt", "TEXT", true, 0, null, 1));
      videoColumns.put("style_code", new TableInfo.Column("style_code", "INTEGER", true, 0, null, 1));
      videoColumns.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
      videoColumns.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 0, null, 1));
      videoColumns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
      // time is INTEGER and code is TEXT in video, while style's code column is INTEGER, so the
      // same column name has different types across tables.
      videoColumns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
      videoColumns.put("prompt_code", new TableInfo.Column("prompt_code", "TEXT", true, 0, null, 1));
      videoColumns.put("image_uri", new TableInfo.Column("image_uri", "TEXT", true, 0, null, 1));
      videoColumns.put("jobId", new TableInfo.Column("jobId", "TEXT", true, 0, null, 1));
      videoColumns.put("urlResult", new TableInfo.Column("urlResult", "TEXT", true, 0, null, 1));
      // Fresh empty sets are made for each table, so every TableInfo holds its own collections.
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      TableInfo videoExpected = new TableInfo("video", videoColumns, foreignKeys, indices);
      TableInfo videoFound = TableInfo.read(connection, "video");
      // Example: if the stored video table lacks urlResult, videoFound has ten columns against the
      // eleven in videoExpected. equals() is then false, and the message starts with
      // video(...entities.Video) followed by both layouts. style, which is checked first, must
      // already have matched.
      if (!videoExpected.equals(videoFound)) {
         return new RoomOpenDelegate.ValidationResult(false, "video(ai.video.generator.text.video.data.local.entities.Video).\n Expected:\n" + videoExpected + "\n Found:\n" + videoFound);
      }
      // surprise reuses the style_code and prompt names from video, but each table is read and
      // compared on its own, so a type change in one table does not affect the other's check.
      Map surpriseColumns = new HashMap(3);
      surpriseColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      surpriseColumns.put("style_code", new TableInfo.Column("style_code", "INTEGER", true, 0, null, 1));
      surpriseColumns.put("prompt", new TableInfo.Column("prompt", "TEXT", true, 0, null, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      TableInfo surpriseExpected = new TableInfo("surprise", surpriseColumns, foreignKeys, indices);
      TableInfo surpriseFound = TableInfo.read(connection, "surprise");
      if (!surpriseExpected.equals(surpriseFound)) {
         return new RoomOpenDelegate.ValidationResult(false, "surprise(ai.video.generator.text.video.data.local.entities.Surprise).\n Expected:\n" + surpriseExpected + "\n Found:\n" + surpriseFound);
      }
      // code is TEXT in prompts but INTEGER in style, so types must be kept correct per table and
      // not copied across tables by column name.
      Map promptsColumns = new HashMap(3);
      promptsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      promptsColumns.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
      promptsColumns.put("prompt", new TableInfo.Column("prompt", "TEXT", true, 0, null, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      TableInfo promptsExpected = new TableInfo("prompts", promptsColumns, foreignKeys, indices);
      TableInfo promptsFound = TableInfo.read(connection, "prompts");
      if (!promptsExpected.equals(promptsFound)) {
         return new RoomOpenDelegate.ValidationResult(false, "prompts(ai.video.generator.text.video.data.local.entities.Prompts).\n Expected:\n" + promptsExpected + "\n Found:\n" + promptsFound);
      }
      // Same three columns as prompts, but checked against history_prompts and reported under the
      // HistoryPrompt entity class.
      Map historyPromptsColumns = new HashMap(3);
      historyPromptsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      historyPromptsColumns.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
      historyPromptsColumns.put("prompt", new TableInfo.Column("prompt", "TEXT", true, 0, null, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      TableInfo historyPromptsExpected = new TableInfo("history_prompts", historyPromptsColumns, foreignKeys, indices);
      TableInfo historyPromptsFound = TableInfo.read(connection, "history_prompts");
      if (!historyPromptsExpected.equals(historyPromptsFound)) {
         return new RoomOpenDelegate.ValidationResult(false, "history_prompts(ai.video.generator.text.video.data.local.entities.HistoryPrompt).\n Expected:\n" + historyPromptsExpected + "\n Found:\n" + historyPromptsFound);
      }
      // created_at is expected as INTEGER, the same declared type used for time in video and
      // ai_image_gen.
      Map historyFeedbackColumns = new HashMap(3);
      historyFeedbackColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      historyFeedbackColumns.put("video_name", new TableInfo.Column("video_name", "TEXT", true, 0, null, 1));
      historyFeedbackColumns.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      TableInfo historyFeedbackExpected = new TableInfo("history_feedback", historyFeedbackColumns, foreignKeys, indices);
      TableInfo historyFeedbackFound = TableInfo.read(connection, "history_feedback");
      if (!historyFeedbackExpected.equals(historyFeedbackFound)) {
         return new RoomOpenDelegate.ValidationResult(false, "history_feedback(ai.video.generator.text.video.data.local.entities.HistoryFeedback).\n Expected:\n" + historyFeedbackExpected + "\n Found:\n" + historyFeedbackFound);
      }
      // Two entries only; any column added to home_image_prompt in createAllTables() must be added
      // here, or equals() fails.
      Map homeImagePromptColumns = new HashMap(2);
      homeImagePromptColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      homeImagePromptColumns.put("prompt", new TableInfo.Column("prompt", "TEXT", true, 0, null, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      TableInfo homeImagePromptExpected = new TableInfo("home_image_prompt", homeImagePromptColumns, foreignKeys, indices);
      TableInfo homeImagePromptFound = TableInfo.read(connection, "home_image_prompt");
      if (!homeImagePromptExpected.equals(homeImagePromptFound)) {
         return new RoomOpenDelegate.ValidationResult(false, "home_image_prompt(ai.video.generator.text.video.data.local.entities.HomeImagePrompt).\n Expected:\n" + homeImagePromptExpected + "\n Found:\n" + homeImagePromptFound);
      }
      // The variable name differs from the table name ai_image_input; only the string passed to
      // TableInfo and read() decides which table is checked.
      Map imageInputColumns = new HashMap(4);
      imageInputColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      imageInputColumns.put("default_string", new TableInfo.Column("default_string", "TEXT", true, 0, null, 1));
      imageInputColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
      imageInputColumns.put("style", new TableInfo.Column("style", "TEXT", true, 0, null, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      TableInfo imageInputExpected = new TableInfo("ai_image_input", imageInputColumns, foreignKeys, indices);
      TableInfo imageInputFound = TableInfo.read(connection, "ai_image_input");
      if (!imageInputExpected.equals(imageInputFound)) {
         return new RoomOpenDelegate.ValidationResult(false, "ai_image_input(ai.video.generator.text.video.data.local.entities.AIImageInput).\n Expected:\n" + imageInputExpected + "\n Found:\n" + imageInputFound);
      }
      // Ten entries; id_trending is checked as an ordinary INTEGER column, not as a key.
      Map trendingImageColumns = new HashMap(10);
      trendingImageColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      trendingImageColumns.put("id_trending", new TableInfo.Column("id_trending", "INTEGER", true, 0, null, 1));
      trendingImageColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
      trendingImageColumns.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
      trendingImageColumns.put("mode", new TableInfo.Column("mode", "TEXT", true, 0, null, 1));
      trendingImageColumns.put("tier", new TableInfo.Column("tier", "TEXT", true, 0, null, 1));
      trendingImageColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
      trendingImageColumns.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, 1));
      trendingImageColumns.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
      trendingImageColumns.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      TableInfo trendingImageExpected = new TableInfo("trending_ai_image", trendingImageColumns, foreignKeys, indices);
      TableInfo trendingImageFound = TableInfo.read(connection, "trending_ai_image");
      if (!trendingImageExpected.equals(trendingImageFound)) {
         return new RoomOpenDelegate.ValidationResult(false, "trending_ai_image(ai.video.generator.text.video.data.local.entities.TrendingAIImage).\n Expected:\n" + trendingImageExpected + "\n Found:\n" + trendingImageFound);
      }
      // Thirteen entries, the most of any table, matching trending_text_to_video in
      // createAllTables().
      Map trendingVideoColumns = new HashMap(13);
      trendingVideoColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      // Both the key and the column name are plain index here; backticks belong only in the SQL
      // text.
      trendingVideoColumns.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, 1));
      trendingVideoColumns.put("prompt", new TableInfo.Column("prompt", "TEXT", true, 0, null, 1));
      trendingVideoColumns.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, 1));
      trendingVideoColumns.put("video", new TableInfo.Column("video", "TEXT", true, 0, null, 1));
      trendingVideoColumns.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
      trendingVideoColumns.put("ratio", new TableInfo.Column("ratio", "TEXT", true, 0, null, 1));
      trendingVideoColumns.put("resolution", new TableInfo.Column("resolution", "TEXT", true, 0, null, 1));
      trendingVideoColumns.put("ai_sound", new TableInfo.Column("ai_sound", "INTEGER", true, 0, null, 1));
      trendingVideoColumns.put("tier", new TableInfo.Column("tier", "TEXT", true, 0, null, 1));
      trendingVideoColumns.put("type_gen", new TableInfo.Column("type_gen", "TEXT", true, 0, null, 1));
      trendingVideoColumns.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
      trendingVideoColumns.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      TableInfo trendingVideoExpected = new TableInfo("trending_text_to_video", trendingVideoColumns, foreignKeys, indices);
      TableInfo trendingVideoFound = TableInfo.read(connection, "trending_text_to_video");
      if (!trendingVideoExpected.equals(trendingVideoFound)) {
         return new RoomOpenDelegate.ValidationResult(false, "trending_text_to_video(ai.video.generator.text.video.data.local.entities.TrendingTextToVideo).\n Expected:\n" + trendingVideoExpected + "\n Found:\n" + trendingVideoFound);
      }
      // Ten entries using imageUri, not video's image_uri. A column renamed in createAllTables()
      // must be renamed here in both the map key and the Column name.
      Map imageGenColumns = new HashMap(10);
      imageGenColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      imageGenColumns.put("prompt", new TableInfo.Column("prompt", "TEXT", true, 0, null, 1));
      imageGenColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
      imageGenColumns.put("imageUri", new TableInfo.Column("imageUri", "TEXT", true, 0, null, 1));
      imageGenColumns.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 0, null, 1));
      imageGenColumns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
      imageGenColumns.put("jobId", new TableInfo.Column("jobId", "TEXT", true, 0, null, 1));
      imageGenColumns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
      imageGenColumns.put("urlResult", new TableInfo.Column("urlResult", "TEXT", true, 0, null, 1));
      imageGenColumns.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      TableInfo imageGenExpected = new TableInfo("ai_image_gen", imageGenColumns, foreignKeys, indices);
      TableInfo imageGenFound = TableInfo.read(connection, "ai_image_gen");
      if (!imageGenExpected.equals(imageGenFound)) {
         // This is the last table checked, so a mismatch here means all ten earlier tables already
         // matched.
         return new RoomOpenDelegate.ValidationResult(false, "ai_image_gen(ai.video.generator.text.video.data.local.entities.AIImageGen).\n Expected:\n" + imageGenExpected + "\n Found:\n" + imageGenFound);
      }
      // Reached only when all eleven tables match; a true result carries no message.
      return new RoomOpenDelegate.ValidationResult(true, null);
   }
}

package app.data2;

import ai.video.generator.text.video.data.local.SoliDatabase_Impl;
import com.facebook.appevents.j_2;
import E0.g_2;
import S4.p_2;
import m2.o_2;
import m2.r_2;
import o2.a_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Schema definition for database version 9. It creates, drops and validates the same eleven
 * tables. A change to any table must be made in a(), b() and g() together, and the version and
 * hash must change with it.
 */
public final class AppDatabaseCallback extends g_2 {
   public final SoliDatabase_Impl database;

   public AppDatabaseCallback(SoliDatabase_Impl database) {
      // The first hash must equal the identity_hash written into room_master_table in a(). If the
      // two differ, the stored schema is treated as a different schema.
      super(9, "35301a61898de35573725506352157db", "c9433d672d66ce06124552a012f671db");
      this.database = database;
   }

   @Override
   public final void a(a_2 connection) {
      // Every column is NOT NULL. g() declares each column with the same type and nullability, so
      // a change here needs the same change there.
      j_2.f(connection, "CREATE TABLE IF NOT EXISTS `style` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `thumbnail` TEXT NOT NULL, `name` TEXT NOT NULL, `code` INTEGER NOT NULL)");
      j_2.f(connection, "CREATE TABLE IF NOT EXISTS `video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prompt` TEXT NOT NULL, `style_code` INTEGER NOT NULL, `code` TEXT NOT NULL, `localPath` TEXT NOT NULL, `status` INTEGER NOT NULL, `time` INTEGER NOT NULL, `prompt_code` TEXT NOT NULL, `image_uri` TEXT NOT NULL, `jobId` TEXT NOT NULL, `urlResult` TEXT NOT NULL)");
      j_2.f(connection, "CREATE TABLE IF NOT EXISTS `surprise` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `style_code` INTEGER NOT NULL, `prompt` TEXT NOT NULL)");
      j_2.f(connection, "CREATE TABLE IF NOT EXISTS `prompts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `prompt` TEXT NOT NULL)");
      j_2.f(connection, "CREATE TABLE IF NOT EXISTS `history_prompts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `prompt` TEXT NOT NULL)");
      j_2.f(connection, "CREATE TABLE IF NOT EXISTS `history_feedback` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_name` TEXT NOT NULL, `created_at` INTEGER NOT NULL)");
      j_2.f(connection, "CREATE TABLE IF NOT EXISTS `home_image_prompt` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prompt` TEXT NOT NULL)");
      j_2.f(connection, "CREATE TABLE IF NOT EXISTS `ai_image_input` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `default_string` TEXT NOT NULL, `name` TEXT NOT NULL, `style` TEXT NOT NULL)");
      j_2.f(connection, "CREATE TABLE IF NOT EXISTS `trending_ai_image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_trending` INTEGER NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `mode` TEXT NOT NULL, `tier` TEXT NOT NULL, `type` TEXT NOT NULL, `tag` TEXT NOT NULL, `active` INTEGER NOT NULL, `code` TEXT NOT NULL)");
      // `index` is quoted because INDEX is an SQL keyword. Without the backticks the statement
      // fails to parse.
      j_2.f(connection, "CREATE TABLE IF NOT EXISTS `trending_text_to_video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `index` INTEGER NOT NULL, `prompt` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `video` TEXT NOT NULL, `category` TEXT NOT NULL, `ratio` TEXT NOT NULL, `resolution` TEXT NOT NULL, `ai_sound` INTEGER NOT NULL, `tier` TEXT NOT NULL, `type_gen` TEXT NOT NULL, `code` TEXT NOT NULL, `active` INTEGER NOT NULL)");
      j_2.f(connection, "CREATE TABLE IF NOT EXISTS `ai_image_gen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prompt` TEXT NOT NULL, `type` TEXT NOT NULL, `imageUri` TEXT NOT NULL, `localPath` TEXT NOT NULL, `status` INTEGER NOT NULL, `jobId` TEXT NOT NULL, `time` INTEGER NOT NULL, `urlResult` TEXT NOT NULL, `code` TEXT NOT NULL)");
      // room_master_table is created last and is not dropped in b(). The row with id 42 holds the
      // current identity hash, and INSERT OR REPLACE overwrites it on each call.
      j_2.f(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // This hash must stay identical to the first hash passed to the constructor.
      j_2.f(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '35301a61898de35573725506352157db')");
   }

   @Override
   public final void b(a_2 connection) {
      // Drops only the eleven entity tables and leaves room_master_table in place. Add a DROP here
      // for every table added in a().
      j_2.f(connection, "DROP TABLE IF EXISTS `style`");
      j_2.f(connection, "DROP TABLE IF EXISTS `video`");
      j_2.f(connection, "DROP TABLE IF EXISTS `surprise`");
      j_2.f(connection, "DROP TABLE IF EXISTS `prompts`");
      j_2.f(connection, "DROP TABLE IF EXISTS `history_prompts`");
      j_2.f(connection, "DROP TABLE IF EXISTS `history_feedback`");
      j_2.f(connection, "DROP TABLE IF EXISTS `home_image_prompt`");
      j_2.f(connection, "DROP TABLE IF EXISTS `ai_image_input`");
      j_2.f(connection, "DROP TABLE IF EXISTS `trending_ai_image`");
      j_2.f(connection, "DROP TABLE IF EXISTS `trending_text_to_video`");
      j_2.f(connection, "DROP TABLE IF EXISTS `ai_image_gen`");
   }

   @Override
   public final void c(a_2 connection) {
   }

   @Override
   public final void d(a_2 connection) {
      this.database.p(connection);
   }

   @Override
   public final void e(a_2 connection) {
   }

   @Override
   public final void f(a_2 connection) {
      a.a_2.q(connection);
   }

   // Compares each expected table layout with the one found in the database
   @Override
   public final p_2 g(a_2 connection) {
      // Map capacities equal the column counts: 4 for style, 11 for video, and so on. Only id has
      // 1 as its first argument, which matches its PRIMARY KEY in a().
      Map styleColumns = new HashMap(4);
      styleColumns.put("id", new o_2(1, "id", "INTEGER", null, true, 1));
      styleColumns.put("thumbnail", new o_2(0, "thumbnail", "TEXT", null, true, 1));
      styleColumns.put("name", new o_2(0, "name", "TEXT", null, true, 1));
      styleColumns.put("code", new o_2(0, "code", "INTEGER", null, true, 1));
      // No table declares foreign keys or indices, so every expected set is empty. Adding one to
      // the DDL without adding it here makes the check fail.
      Set foreignKeys = new HashSet(0);
      Set indices = new HashSet(0);
      r_2 styleExpected = new r_2("style", styleColumns, foreignKeys, indices);
      r_2 styleFound = j_2.t(connection, "style");
      // Checking stops at the first mismatch, so tables after the failing one are not checked. The
      // returned text names the entity class and shows both the expected and found layouts.
      if (!styleExpected.equals(styleFound)) {
         return new p_2(1, "style(ai.video.generator.text.video.data.local.entities.Style).\n Expected:\n" + styleExpected + "\n Found:\n" + styleFound, false);
      }
      // Holds 11 entries, matching the eleven columns of video in a(). Names must match exactly,
      // including case, as in localPath and jobId.
      Map videoColumns = new HashMap(11);
      videoColumns.put("id", new o_2(1, "id", "INTEGER", null, true, 1));
      videoColumns.put("prompt", new o_2(0, "prompt", "TEXT", null, true, 1));
      videoColumns.put("style_code", new o_2(0, "style_code", "INTEGER", null, true, 1));
      videoColumns.put("code", new o_2(0, "code", "TEXT", null, true, 1));
      videoColumns.put("localPath", new o_2(0, "localPath", "TEXT", null, true, 1));
      videoColumns.put("status", new o_2(0, "status", "INTEGER", null, true, 1));
      videoColumns.put("time", new o_2(0, "time", "INTEGER", null, true, 1));
      videoColumns.put("prompt_code", new o_2(0, "prompt_code", "TEXT", null, true, 1));
      videoColumns.put("image_uri", new o_2(0, "image_uri", "TEXT", null, true, 1));
      videoColumns.put("jobId", new o_2(0, "jobId", "TEXT", null, true, 1));
      videoColumns.put("urlResult", new o_2(0, "urlResult", "TEXT", null, true, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      r_2 videoExpected = new r_2("video", videoColumns, foreignKeys, indices);
      r_2 videoFound = j_2.t(connection, "video");
      if (!videoExpected.equals(videoFound)) {
         return new p_2(1, "video(ai.video.generator.text.video.data.local.entities.Video).\n Expected:\n" + videoExpected + "\n Found:\n" + videoFound, false);
      }
      Map surpriseColumns = new HashMap(3);
      surpriseColumns.put("id", new o_2(1, "id", "INTEGER", null, true, 1));
      surpriseColumns.put("style_code", new o_2(0, "style_code", "INTEGER", null, true, 1));
      surpriseColumns.put("prompt", new o_2(0, "prompt", "TEXT", null, true, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      r_2 surpriseExpected = new r_2("surprise", surpriseColumns, foreignKeys, indices);
      r_2 surpriseFound = j_2.t(connection, "surprise");
      if (!surpriseExpected.equals(surpriseFound)) {
         return new p_2(1, "surprise(ai.video.generator.text.video.data.local.entities.Surprise).\n Expected:\n" + surpriseExpected + "\n Found:\n" + surpriseFound, false);
      }
      Map promptsColumns = new HashMap(3);
      promptsColumns.put("id", new o_2(1, "id", "INTEGER", null, true, 1));
      promptsColumns.put("code", new o_2(0, "code", "TEXT", null, true, 1));
      promptsColumns.put("prompt", new o_2(0, "prompt", "TEXT", null, true, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      r_2 promptsExpected = new r_2("prompts", promptsColumns, foreignKeys, indices);
      r_2 promptsFound = j_2.t(connection, "prompts");
      if (!promptsExpected.equals(promptsFound)) {
         return new p_2(1, "prompts(ai.video.generator.text.video.data.local.entities.Prompts).\n Expected:\n" + promptsExpected + "\n Found:\n" + promptsFound, false);
      }
      Map historyPromptsColumns = new HashMap(3);
      historyPromptsColumns.put("id", new o_2(1, "id", "INTEGER", null, true, 1));
      historyPromptsColumns.put("code", new o_2(0, "code", "TEXT", null, true, 1));
      historyPromptsColumns.put("prompt", new o_2(0, "prompt", "TEXT", null, true, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      r_2 historyPromptsExpected = new r_2("history_prompts", historyPromptsColumns, foreignKeys, indices);
      r_2 historyPromptsFound = j_2.t(connection, "history_prompts");
      if (!historyPromptsExpected.equals(historyPromptsFound)) {
         return new p_2(1, "history_prompts(ai.video.generator.text.video.data.local.entities.HistoryPrompt).\n Expected:\n" + historyPromptsExpected + "\n Found:\n" + historyPromptsFound, false);
      }
      Map historyFeedbackColumns = new HashMap(3);
      historyFeedbackColumns.put("id", new o_2(1, "id", "INTEGER", null, true, 1));
      historyFeedbackColumns.put("video_name", new o_2(0, "video_name", "TEXT", null, true, 1));
      historyFeedbackColumns.put("created_at", new o_2(0, "created_at", "INTEGER", null, true, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      r_2 historyFeedbackExpected = new r_2("history_feedback", historyFeedbackColumns, foreignKeys, indices);
      r_2 historyFeedbackFound = j_2.t(connection, "history_feedback");
      if (!historyFeedbackExpected.equals(historyFeedbackFound)) {
         return new p_2(1, "history_feedback(ai.video.generator.text.video.data.local.entities.HistoryFeedback).\n Expected:\n" + historyFeedbackExpected + "\n Found:\n" + historyFeedbackFound, false);
      }
      Map homeImagePromptColumns = new HashMap(2);
      homeImagePromptColumns.put("id", new o_2(1, "id", "INTEGER", null, true, 1));
      homeImagePromptColumns.put("prompt", new o_2(0, "prompt", "TEXT", null, true, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      r_2 homeImagePromptExpected = new r_2("home_image_prompt", homeImagePromptColumns, foreignKeys, indices);
      r_2 homeImagePromptFound = j_2.t(connection, "home_image_prompt");
      if (!homeImagePromptExpected.equals(homeImagePromptFound)) {
         return new p_2(1, "home_image_prompt(ai.video.generator.text.video.data.local.entities.HomeImagePrompt).\n Expected:\n" + homeImagePromptExpected + "\n Found:\n" + homeImagePromptFound, false);
      }
      Map imageInputColumns = new HashMap(4);
      imageInputColumns.put("id", new o_2(1, "id", "INTEGER", null, true, 1));
      imageInputColumns.put("default_string", new o_2(0, "default_string", "TEXT", null, true, 1));
      imageInputColumns.put("name", new o_2(0, "name", "TEXT", null, true, 1));
      imageInputColumns.put("style", new o_2(0, "style", "TEXT", null, true, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      r_2 imageInputExpected = new r_2("ai_image_input", imageInputColumns, foreignKeys, indices);
      r_2 imageInputFound = j_2.t(connection, "ai_image_input");
      if (!imageInputExpected.equals(imageInputFound)) {
         return new p_2(1, "ai_image_input(ai.video.generator.text.video.data.local.entities.AIImageInput).\n Expected:\n" + imageInputExpected + "\n Found:\n" + imageInputFound, false);
      }
      // Holds 10 entries. active is stored as INTEGER, so any non-integer value would not match
      // this column's declared type.
      Map trendingImageColumns = new HashMap(10);
      trendingImageColumns.put("id", new o_2(1, "id", "INTEGER", null, true, 1));
      trendingImageColumns.put("id_trending", new o_2(0, "id_trending", "INTEGER", null, true, 1));
      trendingImageColumns.put("name", new o_2(0, "name", "TEXT", null, true, 1));
      trendingImageColumns.put("image", new o_2(0, "image", "TEXT", null, true, 1));
      trendingImageColumns.put("mode", new o_2(0, "mode", "TEXT", null, true, 1));
      trendingImageColumns.put("tier", new o_2(0, "tier", "TEXT", null, true, 1));
      trendingImageColumns.put("type", new o_2(0, "type", "TEXT", null, true, 1));
      trendingImageColumns.put("tag", new o_2(0, "tag", "TEXT", null, true, 1));
      trendingImageColumns.put("active", new o_2(0, "active", "INTEGER", null, true, 1));
      trendingImageColumns.put("code", new o_2(0, "code", "TEXT", null, true, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      r_2 trendingImageExpected = new r_2("trending_ai_image", trendingImageColumns, foreignKeys, indices);
      r_2 trendingImageFound = j_2.t(connection, "trending_ai_image");
      if (!trendingImageExpected.equals(trendingImageFound)) {
         return new p_2(1, "trending_ai_image(ai.video.generator.text.video.data.local.entities.TrendingAIImage).\n Expected:\n" + trendingImageExpected + "\n Found:\n" + trendingImageFound, false);
      }
      // Holds 13 entries. Here the key "index" is unquoted because it is a map key, not SQL.
      Map trendingVideoColumns = new HashMap(13);
      trendingVideoColumns.put("id", new o_2(1, "id", "INTEGER", null, true, 1));
      trendingVideoColumns.put("index", new o_2(0, "index", "INTEGER", null, true, 1));
      trendingVideoColumns.put("prompt", new o_2(0, "prompt", "TEXT", null, true, 1));
      trendingVideoColumns.put("thumbnail", new o_2(0, "thumbnail", "TEXT", null, true, 1));
      trendingVideoColumns.put("video", new o_2(0, "video", "TEXT", null, true, 1));
      trendingVideoColumns.put("category", new o_2(0, "category", "TEXT", null, true, 1));
      trendingVideoColumns.put("ratio", new o_2(0, "ratio", "TEXT", null, true, 1));
      trendingVideoColumns.put("resolution", new o_2(0, "resolution", "TEXT", null, true, 1));
      trendingVideoColumns.put("ai_sound", new o_2(0, "ai_sound", "INTEGER", null, true, 1));
      trendingVideoColumns.put("tier", new o_2(0, "tier", "TEXT", null, true, 1));
      trendingVideoColumns.put("type_gen", new o_2(0, "type_gen", "TEXT", null, true, 1));
      trendingVideoColumns.put("code", new o_2(0, "code", "TEXT", null, true, 1));
      trendingVideoColumns.put("active", new o_2(0, "active", "INTEGER", null, true, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      r_2 trendingVideoExpected = new r_2("trending_text_to_video", trendingVideoColumns, foreignKeys, indices);
      r_2 trendingVideoFound = j_2.t(connection, "trending_text_to_video");
      if (!trendingVideoExpected.equals(trendingVideoFound)) {
         return new p_2(1, "trending_text_to_video(ai.video.generator.text.video.data.local.entities.TrendingTextToVideo).\n Expected:\n" + trendingVideoExpected + "\n Found:\n" + trendingVideoFound, false);
      }
      Map imageGenColumns = new HashMap(10);
      imageGenColumns.put("id", new o_2(1, "id", "INTEGER", null, true, 1));
      imageGenColumns.put("prompt", new o_2(0, "prompt", "TEXT", null, true, 1));
      imageGenColumns.put("type", new o_2(0, "type", "TEXT", null, true, 1));
      imageGenColumns.put("imageUri", new o_2(0, "imageUri", "TEXT", null, true, 1));
      imageGenColumns.put("localPath", new o_2(0, "localPath", "TEXT", null, true, 1));
      imageGenColumns.put("status", new o_2(0, "status", "INTEGER", null, true, 1));
      imageGenColumns.put("jobId", new o_2(0, "jobId", "TEXT", null, true, 1));
      imageGenColumns.put("time", new o_2(0, "time", "INTEGER", null, true, 1));
      imageGenColumns.put("urlResult", new o_2(0, "urlResult", "TEXT", null, true, 1));
      imageGenColumns.put("code", new o_2(0, "code", "TEXT", null, true, 1));
      foreignKeys = new HashSet(0);
      indices = new HashSet(0);
      r_2 imageGenExpected = new r_2("ai_image_gen", imageGenColumns, foreignKeys, indices);
      r_2 imageGenFound = j_2.t(connection, "ai_image_gen");
      if (!imageGenExpected.equals(imageGenFound)) {
         return new p_2(1, "ai_image_gen(ai.video.generator.text.video.data.local.entities.AIImageGen).\n Expected:\n" + imageGenExpected + "\n Found:\n" + imageGenFound, false);
      }
      // Reached only when all eleven tables match their expected layouts.
      return new p_2(1, null, true);
   }
}

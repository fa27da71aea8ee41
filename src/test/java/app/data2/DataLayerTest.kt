package app.data2

import ai.video.generator.text.video.data.local.SoliDatabase
import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import ai.video.generator.text.video.data.local.entities.Video
import android.database.sqlite.SQLiteDatabase
import app.data.AppPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app = RuntimeEnvironment.getApplication()

    @After fun closeDatabase() {
        SoliDatabase.instance?.close()
        SoliDatabase.instance = null
    }

    @Test fun videoRowShowsAndItsUpdatesLand() = runBlocking {
        val repository = VideoRepository(SoliDatabaseProvider.getDatabase(app))
        val id = InsertVideoContinuation(repository, Video().apply { prompt = "a cat"; status = 2; code = "k1"; jobId = "j1" })
        assertEquals(listOf("a cat"), repository.observeVideos().first().map { it.prompt })
        assertEquals(1, repository.observeInProgressVideos().first().size)

        repository.saveJobFile("/videos/a.mp4", "j1")
        repository.updateJobStatus(4, "j1")
        repository.updateVideoField(listOf("k1"), 0)
        val video = repository.getVideoById(id.toInt()).first()!!
        assertEquals("/videos/a.mp4", video.localPath)
        assertEquals(0, video.status)
        assertEquals(video, repository.observeVideoByPath(0, "/videos/a.mp4").first())
        assertEquals(0, repository.observeInProgressVideos().first().size)
    }

    @Test fun aiImageRowShowsAndItsUpdatesLand() = runBlocking {
        val repository = AiImageRepository(SoliDatabaseProvider.getDatabase(app))
        val id = repository.insertImageGen(AIImageGen().apply { prompt = "a dog"; status = 2; jobId = "j2" }).toInt()
        assertEquals(listOf("a dog"), repository.observeImageGens().first().map { it.prompt })

        repository.updateLocalPathByJobId("/images/b.jpg", "j2")
        SetStatusAction(repository, 3, "/images/b.jpg")(this)
        val image = repository.observeImageGen(id).first()!!
        assertEquals("/images/b.jpg", image.localPath)
        assertEquals(3, image.status)
        repository.removeImageGen("j2")
        assertEquals(1, repository.getFirstOrNull()!!.status)
    }

    @Test fun versionOneFileIsMigratedToNineWithItsRows() = runBlocking {
        val file = app.getDatabasePath("soli.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `style` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `thumbnail` TEXT NOT NULL, `name` TEXT NOT NULL, `code` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE `video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prompt` TEXT NOT NULL, `style_code` INTEGER NOT NULL, `code` TEXT NOT NULL, `localPath` TEXT NOT NULL, `status` INTEGER NOT NULL, `time` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE `surprise` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `style_code` INTEGER NOT NULL, `prompt` TEXT NOT NULL)")
            db.execSQL("CREATE TABLE `inspiration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `style_code` INTEGER NOT NULL, `url` TEXT NOT NULL, `prompt` TEXT NOT NULL)")
            db.execSQL("INSERT INTO video (prompt, style_code, code, localPath, status, time) VALUES ('old', 1, 'c', '/v/old.mp4', 0, 5)")
            db.execSQL("INSERT INTO inspiration (style_code, url, prompt) VALUES (1, 'https://h/inspirations/a.mp4', 'p')")
            db.version = 1
        }
        val database = SoliDatabaseProvider.getDatabase(app)
        val repository = VideoRepository(database)
        val video = repository.observeVideos().first().single()
        assertEquals(listOf("old", "/v/old.mp4", "", ""), listOf(video.prompt, video.localPath, video.prompt_code, video.jobId))
        assertEquals(9, database.openHelper.readableDatabase.version)
        repository.insertTrendingVideos(listOf(TrendingTextToVideo(prompt = "Sea", active = 1)))
        assertEquals("Sea", repository.getTrendingTextToVideoQueryFlow("sea").first()!!.prompt)
        database.openHelper.readableDatabase.query("SELECT thumb FROM inspiration").use {
            it.moveToFirst()
            assertEquals("https://h/inspirations/thumba.jpg", it.getString(0))
        }
    }

    @Test fun premiumGateAnswersFromTheStoredState() {
        assertFalse(AppPreferences.ratingPromptAllowed)
        AppPreferences.preferences.edit().putString("redeem_code", "R1").commit()
        assertTrue(AppPreferences.ratingPromptAllowed)
        AppPreferences.preferences.edit().putString("redeem_code", "").putBoolean("is_premium", true).commit()
        assertTrue(AppPreferences.isPremium())
    }
}

package app.home

import ads.waitFor
import ai.video.generator.text.video.AppDriver
import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.SoliDatabase
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.service.CheckGenStatusWorkerTest
import ai.video.generator.text.video.ui.activity.LaunchingActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.data.AppPreferences
import app.dialog.CountdownDialog
import app.dialog.LimitPremiumDialog
import app.data.InputVideo
import ai.video.generator.text.video.ui.activity.PWActivity
import app.data2.SoliDatabaseProvider
import app.data2.VideoRepository
import backend.BackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Making a video from a text prompt: from the app's start through the create tab to the collection row. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CheckGenStatusWorkerTest.ResultVideoFrames::class])
class CreateVideoTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var driver: AppDriver

    @After fun tearDown() {
        AppPreferences.preferences.edit().remove("is_premium").remove("redeem_code").commit()
        driver.backend.stop()
        SoliDatabase.instance?.close()
        SoliDatabase.instance = null
    }

    /** Starts the app, types [prompt] on the create tab and presses generate; the intent the tab starts, if any. */
    private fun generate(prompt: String, backend: AppDriver = AppDriver(), wait: Duration = Duration.ofSeconds(10)): Intent? {
        driver = backend
        CheckGenStatusWorkerTest.deviceForResults()
        val main = driver.run(driver.launcherIntent()) as MainActivity
        val input = main.resultsFragment!!.homeFragment!!
        input.binding!!.promptInput.setText(prompt)
        input.binding!!.ratioGroup.findViewWithTag<android.view.View>("9:16").performClick()
        input.binding!!.aiSoundSwitch.isChecked = true
        input.binding!!.generateButton.performClick()
        return driver.settle(main, wait)
    }

    /** Runs the launching screen of [intent] until the newest video row has left the running state. */
    private fun launch(intent: Intent): Video {
        driver.run(intent, settle = Duration.ofSeconds(1))
        val repository = VideoRepository(SoliDatabaseProvider.getDatabase(app))
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val row = runBlocking { repository.observeVideos().first() }.maxByOrNull { it.id }
            if (row != null && row.status != Video.STATUS_RUNNING) return row
            Thread.sleep(50)
        }
        throw AssertionError("the video row stayed running")
    }

    @Test(timeout = 120_000) fun typedPromptEndsAsDoneVideoWithItsFile() {
        val intent = generate("A cat playing piano")!!
        assertEquals(LaunchingActivity::class.java.name, intent.component!!.className)
        assertEquals("9:16", intent.getStringExtra("aspect_ratio_text_to_video"))
        assertEquals(1, intent.getIntExtra("ai_sound_text_to_video", 0))

        val video = launch(intent)
        assertEquals("A cat playing piano", video.prompt)
        assertEquals(Video.STATUS_SUCCESS, video.status)
        assertArrayEquals(BackendServer.MP4, File(video.localPath).readBytes())
        val history = runBlocking { VideoRepository(SoliDatabaseProvider.getDatabase(app)).observeAllPrompts().first() }
        assertEquals(listOf("A cat playing piano"), history.map { it.prompt })
    }

    @Test(timeout = 60_000) fun homeDataSuggestionsFillThePrompt() {
        driver = AppDriver()
        val main = driver.run(driver.launcherIntent()) as MainActivity
        val input = main.resultsFragment!!.homeFragment!!.binding!!
        waitFor { input.contentView.childCount == 3 && (input.contentView.getChildAt(0) as TextView).text.toString() == "A cat playing piano" }
        assertEquals(listOf("A cat playing piano", "A rocket lifting off at dawn", "A paper boat on a river"),
            input.contentView.children.map { (it as TextView).text.toString() }.toList())
        input.contentView.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("A rocket lifting off at dawn", input.promptInput.text.toString())
    }

    @Test(timeout = 60_000) fun trendingVideosOfTheHomeDataShowByCategory() {
        driver = AppDriver()
        val main = driver.run(driver.launcherIntent()) as MainActivity
        val tab = main.resultsFragment!!.binding!!
        fun texts(list: RecyclerView, id: Int) = list.children.map { it.findViewById<TextView>(id).text.toString() }.toList()
        // The bundled seed shows first; the backend's home data replaces it once loaded.
        waitFor { texts(tab.primaryList, R.id.categoryTextView) == listOf("Nature", "City") }
        assertEquals(listOf("Nature", "City"), texts(tab.primaryList, R.id.categoryTextView))
        assertEquals(listOf("A waterfall in a green forest at sunrise", "Waves rolling onto a quiet beach"), texts(tab.secondaryList, R.id.titleText))
        tab.primaryList.getChildAt(1).findViewById<TextView>(R.id.categoryTextView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("A city street at night in the rain"), texts(tab.secondaryList, R.id.titleText))
    }

    @Test(timeout = 60_000) fun recreateFromTheDetailScreenFillsTheCreateTab() {
        driver = AppDriver()
        val recreate = Intent(app, MainActivity::class.java).putExtra("isRecreateVideo", true).putExtra("prompt", "A paper boat on a river")
        val main = driver.run(recreate, settle = Duration.ofSeconds(2)) as MainActivity
        assertEquals("A paper boat on a river", main.resultsFragment!!.homeFragment!!.binding!!.promptInput.text.toString())
    }

    @Test(timeout = 60_000) fun emptyPromptIsRefused() {
        assertNull(generate("   "))
        assertEquals(app.getString(R.string.please_enter_something), ShadowToast.getTextOfLatestToast())
    }

    @Test(timeout = 60_000) fun freeUserOverTheDailyLimitGetsTheCountdownDialog() {
        val started = AppDriver()
        val oneADay = BackendServer(overrides = mapOf("limit.t2v_prompt" to "1"))
        AppPreferences.apiUrl = oneADay.url
        assertEquals(LaunchingActivity::class.java.name, generate("A cat playing piano", started)!!.component!!.className)
        val main = started.trail.last() as MainActivity
        main.resultsFragment!!.homeFragment!!.binding!!.generateButton.performClick()
        assertNull(driver.settle(main, Duration.ofSeconds(3)))
        oneADay.stop()
        assertTrue(main.supportFragmentManager.findFragmentByTag("VideoLimitDialog") is CountdownDialog)
    }

    @Test(timeout = 60_000) fun premiumUserOverTheDailyLimitGetsThePremiumLimitDialog() {
        val started = AppDriver()
        val noneLeft = BackendServer(overrides = mapOf("limit.t2v_prompt" to "1"))
        AppPreferences.apiUrl = noneLeft.url
        AppPreferences.preferences.edit().putString("redeem_code", "GIFT-2024").commit()
        generate("A cat playing piano", started)
        val main = started.trail.last() as MainActivity
        main.resultsFragment!!.homeFragment!!.binding!!.generateButton.performClick()
        assertNull(driver.settle(main, Duration.ofSeconds(3)))
        noneLeft.stop()
        assertTrue(main.supportFragmentManager.findFragmentByTag("LimitPremiumDialog") is LimitPremiumDialog)
    }

    @Test(timeout = 60_000) fun paymentRequiredOpensTheTextToVideoPaywallWithTheInput() {
        val started = AppDriver()
        val paidOnly = BackendServer(overrides = mapOf("limit.t2v_prompt" to "0"))
        AppPreferences.apiUrl = paidOnly.url
        // The paywall waits for the remote config (at most 5 s) before it opens.
        val paywall = generate("A cat playing piano", started, Duration.ofSeconds(120))!!
        paidOnly.stop()
        assertEquals(PWActivity::class.java.name, paywall.component!!.className)
        assertEquals("func_t2v", paywall.getStringExtra("function"))
        assertEquals(InputVideo(prompt = "A cat playing piano", aiSound = 1, ratio = "9:16", isTextToVideo = true), paywall.getSerializableExtra("InputVideo"))
    }

    @Test(timeout = 60_000) fun moderationOutOfServiceSaysTheCheckFailed() {
        val started = AppDriver()
        val noModeration = BackendServer(overrides = mapOf("moderation.available" to "false"))
        AppPreferences.apiUrl = noModeration.url
        assertNull(generate("A cat playing piano", started, Duration.ofSeconds(3)))
        noModeration.stop()
        assertEquals(app.getString(R.string.msg_check_prompt_fail), ShadowToast.getTextOfLatestToast())
    }

    @Test(timeout = 120_000) fun refusedPromptMarksRowRefused() {
        val started = AppDriver()
        val refusing = BackendServer(overrides = mapOf("generate.refused_words" to "forbidden"))
        AppPreferences.apiUrl = refusing.url
        val intent = generate("A forbidden scene", started)!!
        val video = launch(intent)
        refusing.stop()
        assertEquals(Video.STATUS_NSFW, video.status)
    }
}

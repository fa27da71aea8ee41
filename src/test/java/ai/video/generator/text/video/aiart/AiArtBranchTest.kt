package ai.video.generator.text.video.aiart

import ads.AdConstants
import ads.LoadState
import ads.waitFor
import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.AIImageInput
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity
import ai.video.generator.text.video.ui.activity.AirArtInputActivity
import ai.video.generator.text.video.ui.activity.AirArtMoreActivity
import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResult
import app.data.AppPreferences
import app.data.MoreStyle
import app.data2.AiImageRepository
import app.data2.SoliDatabaseProvider
import app.dialog.LimitPremiumDialog
import app.dialog.RewardFailDialog
import app.dialog.UnlockDialog
import app.ui.actions.AiArtFigurineResultListener
import backend.BackendServer
import com.google.android.gms.ads.MobileAds
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.Random
import javax.imageio.ImageIO

/** The AI-art steps' own rules: the server's limit, a failed generation, the figurine's photo. */
@RunWith(RobolectricTestRunner::class)
class AiArtBranchTest {
    private val app = RuntimeEnvironment.getApplication()
    private var server: BackendServer? = null

    private val template = TrendingAIImage(name = "Watercolor", type = "t2i_prompt", code = "watercolor", active = 1,
        listInput = arrayListOf(AIImageInput(default_string = "a lighthouse", name = "subject", style = "Watercolor")))

    private fun backend(vararg settings: Pair<String, String>) = BackendServer(overrides = mapOf(*settings)).also {
        server = it
        AppPreferences.apiUrl = it.url
    }

    @After fun stop() {
        server?.stop()
        MobileAds.failLoads = false
    }

    private fun idle(until: () -> Boolean) {
        var rounds = 0
        while (rounds++ < 150 && !until()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test fun paidOnlyLimitShowsLimitDialog() {
        backend("limit.t2i_prompt" to "0")
        val intent = Intent(app, AirArtInputActivity::class.java).putExtra("TrendingAIImage", template)
        val input = Robolectric.buildActivity(AirArtInputActivity::class.java, intent).setup().get()
        input.findViewById<View>(R.id.airArtInputGenerate).performClick()
        idle { input.supportFragmentManager.findFragmentByTag("LimitPremiumDialog") != null }
        assertTrue(input.supportFragmentManager.findFragmentByTag("LimitPremiumDialog") is LimitPremiumDialog)
        assertNull(input.dialog)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test fun failedRewardRetryShowsTheAdAgainThenGenerates() {
        backend()
        val reward = AdConstants.AI_ART_REWARD.apply { isEnabled = true; adUnits.forEach { it.destroy() } }
        MobileAds.failLoads = true
        val intent = Intent(app, AirArtInputActivity::class.java).putExtra("TrendingAIImage", template)
        val input = Robolectric.buildActivity(AirArtInputActivity::class.java, intent).setup().get()
        val fragments = input.supportFragmentManager
        input.findViewById<View>(R.id.airArtInputGenerate).performClick()
        idle { fragments.findFragmentByTag("UnlockImageToVideoDialog") != null }
        (fragments.findFragmentByTag("UnlockImageToVideoDialog") as UnlockDialog).binding.upgradeButton.performClick()
        idle { fragments.findFragmentByTag("RewardFailDialog") != null }
        assertNull(shadowOf(app).nextStartedActivity)

        // The ad fills later; try again shows it, and the reward starts the generation.
        waitFor { reward.status() == LoadState.Failed }
        MobileAds.failLoads = false
        reward.load(app)
        waitFor { reward.status() == LoadState.Ready }
        (fragments.findFragmentByTag("RewardFailDialog") as RewardFailDialog).binding.retryButton.performClick()
        var started: Intent? = null
        idle { started = started ?: shadowOf(app).nextStartedActivity; started != null }
        assertEquals(LaunchingAIArtActivity::class.java.name, started!!.component!!.className)
    }

    @Test fun emptyFieldCannotGenerate() {
        val empty = template.copy(listInput = arrayListOf(AIImageInput(default_string = "", name = "subject", style = "Watercolor")))
        val intent = Intent(app, AirArtInputActivity::class.java).putExtra("TrendingAIImage", empty)
        val input = Robolectric.buildActivity(AirArtInputActivity::class.java, intent).setup().get()
        assertFalse(input.findViewById<View>(R.id.airArtInputGenerate).isEnabled)
    }

    @Test fun unreachableBackendMarksRowFailed() {
        backend().stop()
        val intent = Intent(app, LaunchingAIArtActivity::class.java).putExtra("TrendingAIImage", template).putExtra("prompt", "[\"a lighthouse\"]")
        val launching = Robolectric.buildActivity(LaunchingAIArtActivity::class.java, intent).setup().get()
        idle { launching.isFinishing }
        assertTrue(launching.isFinishing)
        val rows = runBlocking { AiImageRepository(SoliDatabaseProvider.getDatabase(app)).observeImageGens().first() }
        assertEquals(Video.STATUS_FAILED, rows.single { it.prompt == "[\"a lighthouse\"]" }.status)
        assertEquals(app.getString(R.string.something_went_wrong_please_try_again_s), ShadowToast.getTextOfLatestToast())
    }

    @Test fun aRecreatedLaunchingScreenStillEndsInAPicture() {
        backend()
        val intent = Intent(app, LaunchingAIArtActivity::class.java).putExtra("TrendingAIImage", template).putExtra("prompt", "[\"a tall ship\"]")
        val screen = Robolectric.buildActivity(LaunchingAIArtActivity::class.java, intent).setup()
        screen.recreate()
        val repository = AiImageRepository(SoliDatabaseProvider.getDatabase(app))
        fun rows() = runBlocking { repository.observeImageGens().first() }.filter { it.prompt == "[\"a tall ship\"]" }
        waitFor { rows().any { it.status == Video.STATUS_SUCCESS } }
        assertFalse(rows().any { it.status == Video.STATUS_RUNNING })
    }

    @Test fun moreStyleGeneratesWithOwnPrompt() {
        backend()
        AppPreferences.preferences.edit().putBoolean("is_premium", true).apply()
        runBlocking { AiImageRepository(SoliDatabaseProvider.getDatabase(app)).replaceTrendingImages(listOf(template)) }
        val intent = Intent(app, AirArtMoreActivity::class.java).putExtra("MoreStyle", MoreStyle("a red fox", "watercolor"))
        val more = Robolectric.buildActivity(AirArtMoreActivity::class.java, intent).setup().get()
        idle { more.trendingImage != null }
        more.binding!!.generateButton.performClick()
        var started: Intent? = null
        idle { started = started ?: shadowOf(app).nextStartedActivity; started != null }
        assertEquals(LaunchingAIArtActivity::class.java.name, started!!.component!!.className)
        assertEquals("[\"a red fox\"]", started!!.getStringExtra("prompt"))
        assertEquals("watercolor", (started!!.getSerializableExtra("TrendingAIImage") as TrendingAIImage).code)
    }

    @Test fun refusedPromptKeepsRowRefused() {
        backend("generate.refused_words" to "gore")
        val intent = Intent(app, LaunchingAIArtActivity::class.java).putExtra("TrendingAIImage", template).putExtra("prompt", "[\"gore scene\"]")
        val launching = Robolectric.buildActivity(LaunchingAIArtActivity::class.java, intent).setup().get()
        idle { launching.isFinishing }
        val rows = runBlocking { AiImageRepository(SoliDatabaseProvider.getDatabase(app)).observeImageGens().first() }
        assertEquals(Video.STATUS_NSFW, rows.single { it.prompt == "[\"gore scene\"]" }.status)
        assertEquals(app.getString(R.string.filter_on), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test fun figurineNeedsPhoto() {
        AppPreferences.preferences.edit().putBoolean("is_premium", true).apply()
        val figurine = Robolectric.buildActivity(AiArtFigurineActivity::class.java).setup().get()
        val generate = figurine.findViewById<View>(R.id.figurineGenerate)
        assertFalse(generate.isEnabled)
        generate.performClick()
        assertNull(shadowOf(app).nextStartedActivity)

        // The crop screen answers with the cropped photo.
        val photo = File(app.cacheDir, "crop.png")
        val random = Random(1)
        ImageIO.write(BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB).apply {
            for (x in 0 until 256) for (y in 0 until 256) setRGB(x, y, random.nextInt())
        }, "png", photo)
        val data = Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo))
        AiArtFigurineResultListener(figurine, 1).onActivityResult(ActivityResult(Activity.RESULT_OK, data))
        idle { generate.isEnabled }
        generate.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(LaunchingAIArtActivity::class.java.name, started.component!!.className)
        assertEquals(figurine.selectedImagePath, started.getStringExtra("imagePath"))
    }
}

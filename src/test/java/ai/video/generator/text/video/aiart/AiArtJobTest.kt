package ai.video.generator.text.video.aiart

import ads.AdTimeTracker
import ai.video.generator.text.video.AppDriver
import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.ui.activity.AirArtInputActivity
import ai.video.generator.text.video.ui.activity.AirArtResultActivity
import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import android.app.Activity
import android.os.Looper
import android.provider.MediaStore
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.data2.AiImageRepository
import app.data2.SoliDatabaseProvider
import app.dialog.ImageStyleDialog
import app.dialog.SimpleActionDialog
import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity
import app.dialog.UnlockDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The AI-art job from the app's start: tab, template, fields, generate, wait, result. */
@RunWith(RobolectricTestRunner::class)
class AiArtJobTest {
    private val driver = AppDriver()

    @After fun stop() = driver.backend.stop()

    private fun idle(until: () -> Boolean) {
        var rounds = 0
        while (rounds++ < 200 && !until()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * From the start, taps the AI-art tab's template at [position] (named [name]), confirms the
     * dialog it opens (tagged [dialogTag]) and follows to the screen that starts.
     */
    private fun openTemplate(position: Int, name: String, dialogTag: String): Activity {
        val main = driver.run(driver.launcherIntent()) as MainActivity
        main.binding!!.bottomNavigation.selectedItemId = R.id.ai_art
        val tab = main.aiArtFragment!!
        idle { tab.binding.recyclerView.findViewHolderForAdapterPosition(position) != null }
        assertEquals(name, tab.items[position].name)
        AdTimeTracker.lastShowTime = 0L // the splash's interstitial closed long ago
        tab.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle { main.supportFragmentManager.findFragmentByTag(dialogTag) != null }
        when (val dialog = main.supportFragmentManager.findFragmentByTag(dialogTag)) {
            is ImageStyleDialog -> dialog.binding.actionButton.performClick()
            is SimpleActionDialog -> dialog.binding.actionButton.performClick()
        }
        return driver.run(driver.settle(main, Duration.ofSeconds(5))!!, settle = Duration.ofSeconds(2))
    }

    private fun field(input: AirArtInputActivity) = input.findViewById<LinearLayout>(R.id.airArtInputFields).getChildAt(0) as EditText

    private fun follow(from: Activity): Activity = driver.run(driver.settle(from, Duration.ofSeconds(60))!!, settle = Duration.ofSeconds(60))

    @Test fun imageTemplateOpensTheFigurineScreen() {
        val figurine = openTemplate(1, "Figurine", "FigurineDialog") as AiArtFigurineActivity
        idle { figurine.trendingImage.name == "Figurine" }
        assertEquals("figurine", figurine.trendingImage.code)
        assertTrue(!figurine.findViewById<android.view.View>(R.id.figurineGenerate).isEnabled)
    }

    @Test fun templateGeneratedEndsInResultAndDoneRow() {
        val input = openTemplate(0, "Watercolor", "ImageStyleDialog") as AirArtInputActivity
        // A free user's template opened after its interstitial.
        assertTrue(AdTimeTracker.lastShowTime > 0L)
        field(input).setText("a lighthouse at dusk")
        input.findViewById<android.view.View>(R.id.airArtInputGenerate).performClick()
        // A free user unlocks the generation with the rewarded ad.
        idle { input.supportFragmentManager.findFragmentByTag("UnlockImageToVideoDialog") != null }
        (input.supportFragmentManager.findFragmentByTag("UnlockImageToVideoDialog") as UnlockDialog).binding.upgradeButton.performClick()
        val result = follow(input)
        assertTrue(driver.trail.any { it is LaunchingAIArtActivity })
        result as AirArtResultActivity
        idle { result.cachedBitmap != null }
        assertNotNull(result.binding!!.resultImage.drawable)
        val row = runBlocking { AiImageRepository(SoliDatabaseProvider.getDatabase(result)).observeImageGen(result.imageGenId).first() }!!
        assertEquals(Video.STATUS_SUCCESS, row.status)
        assertEquals("[\"a lighthouse at dusk\"]", row.prompt)
        assertEquals("Watercolor", row.type)
        assertTrue(File(row.localPath).length() > 0)

        // Save: the PNG goes to MediaStore (its _data path is what the media provider answers).
        shadowOf(result.contentResolver).setCursor(object : BaseCursor() {
            override fun moveToFirst() = true
            override fun getColumnIndexOrThrow(columnName: String) = 0
            override fun getString(columnIndex: Int) = "/storage/emulated/0/DCIM/AIEnhancer/saved.png"
            override fun close() {}
        })
        result.binding!!.saveButton.performClick()
        idle { ShadowToast.getTextOfLatestToast() == result.getString(R.string.ai_art_saved) }
        assertEquals(result.getString(R.string.ai_art_saved), ShadowToast.getTextOfLatestToast())
        val insert = shadowOf(result.contentResolver).insertStatements.single { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        assertEquals("image/png", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
    }
}

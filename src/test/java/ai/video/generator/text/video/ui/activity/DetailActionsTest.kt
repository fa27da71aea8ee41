package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.Video
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.data.AppPreferences
import app.data2.SoliDatabaseProvider
import app.data2.VideoRepository
import app.dialog.PopupDialog
import androidx.core.content.FileProvider
import app.dialog.ReportDialog
import android.os.Environment
import android.provider.MediaStore
import app.dialog.UnlockDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DetailActionsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun openDoneVideo(): DetailActivity {
        val file = File(app.filesDir, "made.mp4").apply { writeBytes(ByteArray(16)) }
        val video = Video().apply { prompt = "a kite over the sea"; status = Video.STATUS_SUCCESS; localPath = file.path }
        val id = runBlocking { VideoRepository(SoliDatabaseProvider.getDatabase(app)).insertVideo(video) }.toInt()
        val activity = Robolectric.buildActivity(DetailActivity::class.java, Intent(app, DetailActivity::class.java).putExtra("Video", id)).setup().get()
        var rounds = 0
        while (rounds++ < 80 && activity.video == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return activity
    }

    @Test fun copyShareAndReport() {
        val activity = openDoneVideo()
        val binding = activity.binding!!

        binding.controllerLayout.performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("a kite over the sea", clip.getItemAt(0).text.toString())

        // FileProvider keeps the paths of the first test's data dir (a static cache); this test's own are read again.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        binding.generateSlider.performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("video/*", (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.type)

        binding.generateIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val report = activity.supportFragmentManager.findFragmentByTag("ReportDialog") as ReportDialog
        report.binding.chipContainer.performClick()
        report.binding.titleText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ReportSubmittedDialog"))
    }

    @Test fun saveToGalleryAfterTheRewardedAd() {
        val activity = openDoneVideo()
        activity.binding!!.generateButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = activity.supportFragmentManager.findFragmentByTag("UnlockDialog") as PopupDialog
        popup.binding.primaryButton.performClick()
        var rounds = 0
        while (rounds++ < 120 && activity.supportFragmentManager.findFragmentByTag("DownloadSuccessDialog") == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("DownloadSuccessDialog"))
        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("made.mp4", insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals(Environment.DIRECTORY_MOVIES, insert.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
    }

    @Test fun soundToggleNeedsPremiumAndItsIconFollowsTheVolume() {
        val activity = openDoneVideo()
        val volumeBefore = AppPreferences.isVolumeOn
        val sound = activity.binding!!.shareButton
        sound.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("UnlockImageToVideoDialog") is UnlockDialog)
        assertEquals(volumeBefore, AppPreferences.isVolumeOn)

        AppPreferences.preferences.edit().putBoolean("is_premium", true).commit()
        sound.performClick()
        assertEquals(!volumeBefore, AppPreferences.isVolumeOn)
        val icon = if (AppPreferences.isVolumeOn) R.drawable.icon_volume_on else R.drawable.icon_volume_off
        assertEquals(icon, shadowOf(sound.drawable).createdFromResId)
    }
}

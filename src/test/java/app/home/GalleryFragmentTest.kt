package app.home

import ai.video.generator.text.video.AppDriver
import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.SoliDatabase
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.service.CheckGenStatusWorkerTest
import ai.video.generator.text.video.ui.activity.LaunchingActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import ai.video.generator.text.video.ui.activity.PWActivity
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.data.AppPreferences
import app.data.InputVideo
import app.data2.SoliDatabaseProvider
import app.data2.VideoRepository
import backend.BackendServer
import com.yalantis.ucrop.UCropActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CheckGenStatusWorkerTest.ResultVideoFrames::class])
class GalleryFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val driver = AppDriver()
    private val backend get() = driver.backend
    private val repository = VideoRepository(SoliDatabaseProvider.getDatabase(app))

    @After fun tearDown() {
        driver.backend.stop()
        SoliDatabase.instance?.close()
        SoliDatabase.instance = null
    }

    private fun idleUntil(what: String, seconds: Int = 30, done: () -> Boolean) {
        repeat(seconds * 10) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Waits until the app starts an activity of [cls]; returns its intent (other starts are passed over). */
    private fun started(cls: Class<*>): Intent {
        var intent: Intent? = null
        idleUntil(cls.simpleName) {
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            intent != null
        }
        return intent!!
    }

    /** Starts the app and opens the create tab's image-to-video input. */
    /** Waits until [main] starts an activity for a result that [matches] (others are passed over). */
    private fun startedForResult(main: MainActivity, what: String, matches: (Intent) -> Boolean): Intent {
        var intent: Intent? = null
        idleUntil(what) {
            intent = generateSequence { shadowOf(main).nextStartedActivityForResult?.intent }.firstOrNull(matches)
            intent != null
        }
        return intent!!
    }

    private fun openGallery(): Pair<MainActivity, GalleryFragment> {
        val main = driver.run(driver.launcherIntent()) as MainActivity
        val create = main.resultsFragment!!
        create.binding!!.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(create.inputFragment!!.isVisible)
        return main to create.inputFragment!!
    }

    private fun findButton(view: View, text: String): Button? = when {
        view is Button && view.text == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findButton(view.getChildAt(it), text) }
        else -> null
    }

    /** Picks [image] in the system picker and crops it on the crop screen, as a user does. */
    private fun pickAndCrop(main: MainActivity, gallery: GalleryFragment, image: File) {
        gallery.binding!!.view.performClick()
        val pick = startedForResult(main, "picker") { it.action == Intent.ACTION_GET_CONTENT }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        val crop = startedForResult(main, "crop screen") { it.component?.className == UCropActivity::class.java.name }
        val cropScreen = Robolectric.buildActivity(UCropActivity::class.java, crop).setup().get()
        findButton(cropScreen.window.decorView, "Crop")!!.performClick()
        shadowOf(main).receiveResult(crop, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)
        idleUntil("prepared image") { gallery.binding!!.imageView.visibility == View.VISIBLE }
    }

    @Test(timeout = 120_000) fun pickedImageAndPromptEndInDoneVideoRow() {
        CheckGenStatusWorkerTest.deviceForResults()
        val photo = File(app.cacheDir, "photo.jpg")
        val bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366AA.toInt()) }
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val (main, gallery) = openGallery()

        pickAndCrop(main, gallery, photo)
        assertTrue(gallery.binding!!.button.isEnabled)
        gallery.binding!!.promptInput.setText("The cat turns its head")
        gallery.binding!!.ratioGroup.getChildAt(3).performClick()
        gallery.binding!!.button.performClick()
        Robolectric.buildActivity(LaunchingActivity::class.java, started(LaunchingActivity::class.java)).setup()

        var row: Video? = null
        idleUntil("done row", 60) {
            row = runBlocking { repository.observeVideos().first() }.firstOrNull { it.prompt == "The cat turns its head" }
            row?.status == Video.STATUS_SUCCESS
        }
        assertEquals(gallery.uploadImageUri.toString(), row!!.imageUri)
        assertTrue(backend.served.contains("/api/v3/video/i2v"))
    }

    @Test(timeout = 60_000) fun missingOrUnreadableImageMarksRowFailedWithoutBackend() {
        val unreadable = File(app.filesDir, "broken.jpg").apply { writeText("not an image") }
        val imageMessages = listOf(R.string.image_too_small, R.string.image_load_error, R.string.image_processing_error).map(app::getString)
        for ((prompt, path) in listOf("gone" to File(app.filesDir, "missing.jpg").path, "broken" to unreadable.path)) {
            val intent = Intent(app, LaunchingActivity::class.java).putExtra("prompt", prompt)
                .putExtra("imageUri", Uri.fromFile(File(path)).toString()).putExtra("imagePath", path)
            Robolectric.buildActivity(LaunchingActivity::class.java, intent).setup()
            idleUntil("failed row") {
                runBlocking { repository.observeVideos().first() }.any { it.prompt == prompt && it.status == Video.STATUS_FAILED }
            }
            idleUntil("image message") { ShadowToast.getTextOfLatestToast() in imageMessages }
        }
        assertFalse(backend.served.contains("/api/v3/video/i2v"))
    }

    @Test(timeout = 60_000) fun recreateFromTheDetailScreenFillsPromptAndImage() {
        val made = File(app.filesDir, "made.jpg")
        Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF22AA66.toInt()) }
            .compress(Bitmap.CompressFormat.JPEG, 90, made.outputStream())
        // What the detail screen's recreate (DetailClickListener kind 0) sends for an image-to-video row.
        val recreate = Intent(app, MainActivity::class.java).putExtra("isRecreateVideo", true)
            .putExtra("imageUri", Uri.fromFile(made).toString()).putExtra("prompt", "The cat turns its head")
        val main = driver.run(recreate, settle = Duration.ofSeconds(2)) as MainActivity

        val gallery = main.resultsFragment!!.inputFragment!!
        idleUntil("prepared image") { gallery.binding?.imageView?.visibility == View.VISIBLE }
        assertTrue(gallery.isVisible && !main.resultsFragment!!.homeFragment!!.isVisible)
        assertEquals("The cat turns its head", gallery.binding!!.promptInput.text.toString())
        assertTrue(gallery.binding!!.button.isEnabled && File(gallery.uploadImagePath).isFile)
        assertEquals(null, AppPreferences.imageToVideo)
    }

    @Test(timeout = 60_000) fun paywallReturnOfAnImageInputFillsTheImageInput() {
        val made = File(app.filesDir, "kept.jpg")
        Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF2266AA.toInt()) }
            .compress(Bitmap.CompressFormat.JPEG, 90, made.outputStream())
        // What IntentExtrasRouter keeps from the paywall's "InputVideo" extra of an image-to-video input.
        AppPreferences.inputVideo = InputVideo("The dog jumps", 0, "auto", Uri.fromFile(made).toString(), made.path, false)
        val main = driver.run(Intent(app, MainActivity::class.java), settle = Duration.ofSeconds(2)) as MainActivity

        val gallery = main.resultsFragment!!.inputFragment!!
        idleUntil("prepared image") { gallery.binding?.imageView?.visibility == View.VISIBLE }
        assertEquals("The dog jumps", gallery.binding!!.promptInput.text.toString())
        assertEquals("", main.resultsFragment!!.homeFragment!!.binding!!.promptInput.text.toString())
    }

    @Test(timeout = 60_000) fun paymentRequiredOpensImageToVideoPaywall() {
        val (_, gallery) = openGallery()
        val paidOnly = BackendServer(overrides = mapOf("limit.i2v_prompt" to "0")).also { AppPreferences.apiUrl = it.url }
        try {
            gallery.binding!!.button.performClick()

            val paywall = started(PWActivity::class.java)
            assertEquals("func_i2v", paywall.getStringExtra("function"))
            assertTrue(gallery.paywallOpened)
        } finally {
            paidOnly.stop()
        }
    }
}

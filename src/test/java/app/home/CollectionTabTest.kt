package app.home

import ai.video.generator.text.video.AppDriver
import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.ui.activity.DetailActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import ai.video.generator.text.video.ui.activity.PWActivity
import android.content.Intent
import com.android.billingclient.api.BillingClient
import android.os.Looper
import android.view.View
import app.data2.SoliDatabaseProvider
import app.data2.VideoRepository
import app.dialog.ChoiceDialog2
import app.dialog.InfoDialog
import app.data2.AiImageRepository
import ai.video.generator.text.video.data.local.entities.AIImageGen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import ai.video.generator.text.video.data.local.SoliDatabase
import org.junit.Test
import ads.AdTimeTracker
import ads.AdsController
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.ameno.ads.native_full.NativeFullscreenActivity
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowView
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class CollectionTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private val repository by lazy { VideoRepository(SoliDatabaseProvider.getDatabase(app)) }

    /** The full-screen ad closed here leaves its shown-times behind; other tests start without them. */
    @After fun forgetShownAds() {
        AdsController.lastShownAt = 0
        AdTimeTracker.lastShowTime = 0
        AdTimeTracker.lastTimeDisplayAds = 0
    }

    @After fun shadowViewAnimations() = ShadowView.setUseRealViewAnimations(false)

    /** Another test class's videos may still be in the open database; each test starts from an empty one. */
    @Before fun freshDatabase() {
        SoliDatabase.instance?.close()
        SoliDatabase.instance = null
    }

    private fun insert(prompt: String, status: Int): Int {
        val file = File(app.filesDir, "$prompt.mp4").apply { writeBytes(ByteArray(16)) }
        val video = Video().apply { this.prompt = prompt; this.status = status; localPath = file.path }
        return runBlocking { repository.insertVideo(video) }.toInt()
    }

    private fun idleUntil(done: () -> Boolean) {
        var rounds = 0
        while (rounds++ < 120 && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** From the app's start: the collection tab's video list. */
    private fun openVideoList(): HomeFragment {
        val driver = AppDriver()
        val main = driver.run(driver.launcherIntent()) as MainActivity
        main.binding!!.bottomNavigation.selectedItemId = R.id.collection
        val collection = main.tabs[R.id.collection] as CollectionFragment
        idleUntil { collection.videoFragment?.isVisible == true }
        return collection.videoFragment!!
    }

    private fun rowOf(list: HomeFragment, prompt: String): View? {
        val rows = list.binding.listResults
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<android.widget.TextView>(R.id.titleText).text == prompt }
    }

    @Test fun listsRowsAndOpensADoneVideo() {
        val doneId = insert("done fox", Video.STATUS_SUCCESS)
        insert("running fox", Video.STATUS_RUNNING)
        insert("failed fox", Video.STATUS_FAILED)
        val list = openVideoList()
        idleUntil { list.binding.listResults.childCount == 3 }

        fun shown(prompt: String, id: Int) = rowOf(list, prompt)!!.findViewById<View>(id).visibility == View.VISIBLE
        assertTrue(shown("done fox", R.id.loadingLayout))
        assertTrue(shown("running fox", R.id.generatingLayout))
        assertTrue(shown("failed fox", R.id.failedLayout))
        assertEquals(View.GONE, list.binding.btnNavStudio.visibility)

        rowOf(list, "done fox")!!.findViewById<View>(R.id.loadingLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The full-screen native ad comes first, loaded by its own screen (the stand-in's
        // placeholder); closing it opens the video.
        val ad = Robolectric.buildActivity(NativeFullscreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil { ad.closeButton?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, ad.findViewById<View>(R.id.ad_view).visibility)
        assertEquals("Ad", ad.findViewById<android.widget.TextView>(R.id.primary).text.toString())
        ad.closeButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, started.component!!.className)
        assertEquals(doneId, started.getIntExtra("Video", -1))
    }

    @Test fun aPremiumUserOpensADoneVideoWithNoAdAndNoBanner() {
        val doneId = insert("paid fox", Video.STATUS_SUCCESS)
        val list = openVideoList()
        val rows = list.binding.listResults
        // The newest row comes last: scrolled to, as the user would.
        idleUntil { rows.scrollToPosition(rows.adapter!!.itemCount - 1); rowOf(list, "paid fox") != null }
        // Bought on the paywall, through the billing stand-in's test purchase. The paywall pulses
        // its button with view animations that restart each other; they run as on drawing.
        ShadowView.setUseRealViewAnimations(true)
        val paywall = Robolectric.buildActivity(PWActivity::class.java, Intent(app, PWActivity::class.java).putExtra("from", "setting")).setup().get()
        idleUntil { paywall.productDetail != null }
        BillingClient.reportPurchaseOnNextFlow("token-7")
        paywall.binding!!.container.performClick()
        idleUntil { paywall.isFinishing }
        shadowOf(app).clearNextStartedActivities()

        rowOf(list, "paid fox")!!.findViewById<View>(R.id.loadingLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The ad screen leaves at once, its pool switched off: the video opens, with no banner.
        val ad = Robolectric.buildActivity(NativeFullscreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(ad.isFinishing)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(doneId, started.getIntExtra("Video", -1))
        val detail = Robolectric.buildActivity(DetailActivity::class.java, started).setup().get()
        assertEquals(View.GONE, detail.binding!!.admobBanner.visibility)
        assertEquals(View.GONE, detail.binding!!.adsProgress.visibility)
    }

    @Test fun aRecreatedCollectionShowsTheVideoTabEvenAfterTheImageTab() {
        AppDriver()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        screen.get().binding!!.bottomNavigation.selectedItemId = R.id.collection
        val before = screen.get().tabs[R.id.collection] as CollectionFragment
        idleUntil { before.videoFragment?.isVisible == true }
        // The tab buttons take no taps in the first half second of the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        before.binding!!.image.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(before.videoFragment!!.isHidden)

        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val collection = screen.get().tabs[R.id.collection] as CollectionFragment
        assertEquals(listOf(collection), screen.get().tabs.values.filter { !it.isHidden })
        assertFalse(collection.videoFragment!!.isHidden)
        assertTrue(collection.imageFragment!!.isHidden)
    }

    @Test fun anImageWhoseTemplateIsGoneIsNotSupported() {
        val image = AIImageGen().apply { type = "Old template"; code = "old_template"; status = Video.STATUS_SUCCESS; localPath = File(app.filesDir, "art.png").path }
        runBlocking { AiImageRepository(SoliDatabaseProvider.getDatabase(app)).insertImageGen(image) }
        val collection = openVideoList().parentFragment as CollectionFragment
        collection.binding.image.performClick()
        val list = collection.imageFragment!!
        idleUntil { list.isVisible && list.binding.recyclerView.childCount == 1 }
        val row = list.binding.recyclerView.getChildAt(0)
        assertEquals("Old template", row.findViewById<android.widget.TextView>(R.id.titleText).text.toString())
        assertEquals(View.GONE, list.binding.emptyView.visibility)

        row.findViewById<View>(R.id.loadingLayout).performClick()
        idleUntil { collection.childFragmentManager.findFragmentByTag("NotSupportDialog") != null }
        assertTrue(collection.childFragmentManager.findFragmentByTag("NotSupportDialog") is InfoDialog)
    }

    @Test fun deleteRemovesTheRowAndShowsTheEmptyState() {
        insert("only fox", Video.STATUS_SUCCESS)
        val list = openVideoList()
        idleUntil { list.binding.listResults.childCount == 1 }

        rowOf(list, "only fox")!!.findViewById<View>(R.id.deleteButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = list.requireActivity().supportFragmentManager.findFragmentByTag("DeleteDialog") as ChoiceDialog2
        dialog.binding.secondButton.performClick()
        idleUntil { list.binding.btnNavStudio.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, list.binding.btnNavStudio.visibility)
        assertEquals(0, list.binding.listResults.adapter!!.itemCount)
        assertTrue(runBlocking { repository.observeVideos().first() }.isEmpty())
    }
}

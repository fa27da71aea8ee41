package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.AppDriver
import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import android.content.Intent
import android.os.Looper
import android.view.View
import android.provider.MediaStore
import android.widget.TextView
import java.io.File
import androidx.recyclerview.widget.RecyclerView
import app.dialog.UnlockDialog
import ads.AdConstants
import ads.LoadState
import ads.waitFor
import app.data2.SoliDatabaseProvider
import app.data2.VideoRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.After
import org.junit.Test
import ads.AdTimeTracker
import ads.AdsController
import com.ameno.ads.native_full.NativeFullscreenActivity
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InspirationFeedTest {
    private fun idleUntil(done: () -> Boolean) {
        var rounds = 0
        while (rounds++ < 160 && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** From the app's start, a trending-video row of the create tab (CategoryClickListener 1): after the full-screen ad, its prompt fills the input. */
    @Test fun trendingRowFillsTheCreateInput() {
        val app = RuntimeEnvironment.getApplication()
        val driver = AppDriver()
        val main = driver.run(driver.launcherIntent()) as MainActivity
        val trendingList = main.resultsFragment!!.binding!!.secondaryList
        idleUntil { trendingList.childCount > 0 }
        val first = main.resultsFragment!!.trendingAdapter.items as ArrayList<*>
        trendingList.getChildAt(0).findViewById<View>(R.id.root).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val ad = Robolectric.buildActivity(NativeFullscreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil { ad.closeButton?.visibility == View.VISIBLE }
        ad.closeButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals((first[0] as TrendingTextToVideo).prompt, main.resultsFragment!!.homeFragment!!.binding!!.promptInput.text.toString())
    }

    @After fun forgetShownAds() {
        AdsController.lastShownAt = 0
        AdTimeTracker.lastShowTime = 0
        AdTimeTracker.lastTimeDisplayAds = 0
    }

    @Test fun feedOpensAtTheChosenTrendingVideo() {
        val app = RuntimeEnvironment.getApplication()
        val driver = AppDriver()
        driver.run(driver.launcherIntent())
        val repository = VideoRepository(SoliDatabaseProvider.getDatabase(app))
        var trending = emptyList<TrendingTextToVideo>()
        idleUntil { trending = runBlocking { repository.observeTrendingVideos().first() }; trending.size == 3 }
        assertEquals(3, trending.size)

        val chosen = trending[1]
        val intent = Intent(app, InspirationDetailActivity::class.java).putExtra("TrendingTextToVideo", chosen)
        val feed = Robolectric.buildActivity(InspirationDetailActivity::class.java, intent).setup().get()
        val pager = feed.mViewBinding!!.pager
        idleUntil { feed.pagerAdapter.items.size == 3 && pager.currentItem % 3 == 1 }

        assertEquals(trending.map { it.prompt }, feed.pagerAdapter.items.map { it.prompt })
        assertEquals(1, pager.currentItem % 3)
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!
        assertEquals(chosen.prompt, page.itemView.findViewById<TextView>(R.id.promptText).text.toString())
        assertEquals(chosen.id, feed.trendingVideo!!.id)

        // The page's download: the unlock's rewarded ad, then the video is saved to the gallery.
        val reward = AdConstants.rewardedPlacement.apply { isEnabled = true; load(feed) }
        waitFor { reward.status() == LoadState.Ready }
        val shownAd = reward.adUnits.single().ad
        page.itemView.findViewById<View>(R.id.downloadButton).performClick()
        idleUntil { feed.supportFragmentManager.findFragmentByTag("UnlockDialog") != null }
        (feed.supportFragmentManager.findFragmentByTag("UnlockDialog") as UnlockDialog).binding.upgradeButton.performClick()
        idleUntil { shadowOf(app.contentResolver).insertStatements.isNotEmpty() && feed.mViewBinding!!.loadingView.visibility != View.VISIBLE }
        assertNotSame(shownAd, reward.adUnits.single().ad)
        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals(File(feed.outPutVideoPath).name, insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals(View.GONE, feed.mViewBinding!!.loadingView.visibility)
    }
}

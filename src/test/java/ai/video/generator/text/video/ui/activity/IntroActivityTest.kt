package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.AppDriver
import ai.video.generator.text.video.R
import android.content.Intent
import android.net.Uri
import app.config.RemoteConfigRepository
import app.data.AppPreferences
import app.home.FirstVideoFragment
import app.home.SecondVideoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IntroActivityTest {
    private val driver = AppDriver()

    @After fun forgetConfig() { RemoteConfigRepository.cachedConfig = null }

    private fun open(): IntroActivity {
        val app = RuntimeEnvironment.getApplication()
        // The bundled clips are bare placeholders: the host's player is told they last 3 s.
        for (clip in listOf(R.raw.intro, R.raw.intro_1)) {
            val uri = Uri.parse("android.resource://${app.packageName}/$clip")
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri, null), ShadowMediaPlayer.MediaInfo(3000, 0))
        }
        return Robolectric.buildActivity(IntroActivity::class.java, Intent(app, IntroActivity::class.java)).setup().get()
    }

    /** Clicks through both pages: page 1 shows the first clip, the button turns to page 2, then leaves. */
    private fun clickThrough(activity: IntroActivity): Intent? {
        val views = activity.binding!!
        driver.settle(activity, Duration.ofMillis(500))
        assertEquals(2, views.viewPager.adapter!!.itemCount)
        val first = activity.supportFragmentManager.fragments.single { it is FirstVideoFragment } as FirstVideoFragment
        assertTrue(first.isResumed && first.binding.videoView.isPlaying)
        views.btnNext.performClick()
        driver.settle(activity, Duration.ofMillis(500))
        assertEquals(1, views.viewPager.currentItem)
        assertTrue(activity.supportFragmentManager.fragments.any { it is SecondVideoFragment && it.isResumed })
        views.btnNext.performClick()
        return driver.settle(activity, Duration.ofSeconds(2))
    }

    @Test fun pagesThenPaywallByDefault() {
        // As if the remote config had been fetched already, so the paywall starts without the wait.
        RemoteConfigRepository.cachedConfig = image.PaywallDefaults.showQonversionPaywallScreenDebug
        val activity = open()
        val next = clickThrough(activity)!!
        assertTrue(next.component!!.className.let { it == PWActivity::class.java.name || it == PWActivityNoOffer::class.java.name })
        assertEquals("intro", next.getStringExtra("from"))
        assertTrue(activity.isFinishing)
    }

    @Test fun pagesThenHomeWhenNoPaywallAfterSplash() {
        AppPreferences.preferences.edit().putBoolean("pw_after_splash", false).commit()
        val activity = open()
        val next = clickThrough(activity)!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }
}

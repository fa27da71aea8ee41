package ai.video.generator.text.video

import ai.video.generator.text.video.ui.activity.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test fun launcherReachesMain() {
        val driver = AppDriver()
        val last = driver.run(driver.launcherIntent())
        assertTrue(last is MainActivity)
        assertTrue(last.intent.getBooleanExtra("isFromSplash", false))
    }
}

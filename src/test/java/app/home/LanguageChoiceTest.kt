package app.home

import ai.video.generator.text.video.ui.activity.LanguageActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LanguageChoiceTest {
    @Test fun chosenLanguageIsStoredAndTheNextScreenCarriesIt() {
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        language.window.decorView.findViewWithTag<android.view.View>("de").performClick()
        val next: Intent = shadowOf(language).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals("de", main.resources.configuration.locales[0].language)
    }
}

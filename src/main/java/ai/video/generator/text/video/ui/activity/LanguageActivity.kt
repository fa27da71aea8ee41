package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import app.ui.actions.BaseActivity
import app.ui.binding.ScreenBinding

/** Picks the app's language. */
class LanguageActivity : BaseActivity<ScreenBinding>() {
    override fun createBinding(): ScreenBinding = ScreenBinding.inflate(layoutInflater, R.layout.activity_language)
}

package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import app.ui.actions.BaseActivity
import app.ui.binding.ScreenBinding

/** Waits while an AI-art image is generated. */
class LaunchingAIArtActivity : BaseActivity<ScreenBinding>() {
    override fun createBinding(): ScreenBinding = ScreenBinding.inflate(layoutInflater, R.layout.activity_launching_ai_art)
}

package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import app.ui.actions.BaseActivity
import app.ui.binding.ScreenBinding

/** More AI-art styles for a prompt. */
class AirArtMoreActivity : BaseActivity<ScreenBinding>() {
    override fun createBinding(): ScreenBinding = ScreenBinding.inflate(layoutInflater, R.layout.activity_air_art_more)
    fun updateUi() {}
    fun openLaunchingActivity(prompt: String) {}
    fun showUnlockDialog(prompt: String, rewarded: Boolean) {}
}

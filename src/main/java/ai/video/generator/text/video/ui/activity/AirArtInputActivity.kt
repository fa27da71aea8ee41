package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import app.ui.actions.BaseActivity
import app.ui.binding.ScreenBinding

/** Fills in an AI-art template's fields before the image is generated. */
class AirArtInputActivity : BaseActivity<ScreenBinding>() {
    override fun createBinding(): ScreenBinding = ScreenBinding.inflate(layoutInflater, R.layout.activity_air_art_input)
}

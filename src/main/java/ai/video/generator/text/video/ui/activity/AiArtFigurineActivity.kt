package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import app.ui.actions.BaseActivity
import app.ui.binding.ScreenBinding

/** The figurine template: a photo is picked and cropped, then turned into a figurine image. */
class AiArtFigurineActivity : BaseActivity<ScreenBinding>() {
    override fun createBinding(): ScreenBinding = ScreenBinding.inflate(layoutInflater, R.layout.activity_air_art_more)
}

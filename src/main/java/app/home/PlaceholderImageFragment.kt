package app.home

import ai.video.generator.text.video.R
import app.ui.binding.ScreenBinding

/** The onboarding dialog's first page: a plain image page (layout placeholder_image). */
class PlaceholderImageFragment : BaseBindingFragment<ScreenBinding>() {
    override fun createBinding(): ScreenBinding = ScreenBinding.inflate(layoutInflater, R.layout.placeholder_image)
}

package app.home

import ai.video.generator.text.video.R
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** The AI-art tab (templates); for now only its title. */
class AiArtFragment : Fragment(R.layout.fragment_ai_art) {
    var binding: ViewBinding? = null

    fun handleSearchClick() {}

    fun startObserving() {}

    fun stopObserving() {}
}

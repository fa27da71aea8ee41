package app.home

import ai.video.generator.text.video.R
import androidx.fragment.app.Fragment

/** The create tab (text-to-video input); for now only its title. */
class ResultsFragment : Fragment(R.layout.fragment_results)

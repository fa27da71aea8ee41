/*
 * Logs a "click_gen_t2v" analytics event whose video_id is the code of the trending entry for the
 * trimmed prompt text. When there is no such entry, it falls back to "hint" if the prompt flow
 * emits a value and to "custom" otherwise.
 */
package app.home

import android.util.Pair
import app.ui.binding.ArtFragmentBinding
import app.util.BundleUtils
import analytics.Analytics
import kotlinx.coroutines.flow.firstOrNull

class ResolveTrendingVideoCoroutine(private val viewModel: GenerateFragment) {

    suspend operator fun invoke() {
        val repository = viewModel.videoGenRepository
        // Throws if the binding is null.
        val binding = viewModel.binding!! as ArtFragmentBinding
        val selectedPrompt = binding.promptInput.text.toString().trim()
        val hintPrompt = repository.getPromptsFlow(selectedPrompt)
        // A null first value, or an empty flow, selects "custom".
        val customPromt:String? =  hintPrompt.firstOrNull()?.let{"hint"}?:run { "custom" }
        val createdDocument = (viewModel.binding!! as ArtFragmentBinding).promptInput.text.toString().trim()
        val stringOption = viewModel.videoGenRepository.getTrendingTextToVideoQueryFlow(createdDocument).firstOrNull()
        val videoId = stringOption?.code ?: customPromt
        Analytics.logEvent("click_gen_t2v", BundleUtils.bundleOf(Pair("video_id", videoId)))
    }
}

/*
 * Routes a tap on a generated image, and callers run it on the main dispatcher because it changes
 * views. If a trending match was found, or the image is trending-type with an empty code, a
 * trending image switches MainActivity to the AI art tab and passes on its prompt, and any other
 * image opens the detail screen for the match. In all remaining cases an InfoDialog is shown.
 */
package app.home

import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.ui.activity.MainActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dialog.InfoDialog
import app.ui.actions.MainPromptDelayCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun ImageGenClickCoroutine(resultRef: Ref.ObjectRef<TrendingAIImage?>, aiImage: AIImageGen, fragment: Fragment) {
    // Example: a trending-type image with code "" passes even when resultRef is null, while a
    // non-trending image with a null result goes to the dialog.
    if (resultRef.element!=null || (aiImage.type == TrendingAIImage().name && aiImage.code == "")){
        if (aiImage.type== TrendingAIImage().name){
            (fragment.requireActivity() as MainActivity).apply {
                val prompt = aiImage.prompt
                binding!!.bottomNavigation.selectedItemId = R.id.ai_art
                showFragment(this.aiArtFragment!!)
                // The prompt handoff is launched on the IO dispatcher in the activity's own
                // lifecycleScope, not the fragment's.
                lifecycleScope.launch(Dispatchers.IO) {
                    MainPromptDelayCoroutine(this@apply, prompt).run()
                }
            }
        }else{
            (fragment.requireActivity() as MainActivity).apply {
                // Only reached with a non-null element, because a null result passes the first
                // check only for the trending type.
                openDetail(resultRef.element!!,aiImage.id)
            }
        }
    } else {
        InfoDialog().show(fragment.parentFragmentManager, "NotSupportDialog")
    }
}

package app.holder

import ai.video.generator.text.video.data.local.entities.AIImageGen
import androidx.lifecycle.lifecycleScope
import app.dialog.OptionViewHolder
import app.home.CreateFragment
import app.home.LoadAiImageCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The delete dialog's confirm on an image row (kind 29): the image row is deleted and the list shown again. */
class DeleteImageGenAction(val fragment: CreateFragment, val flag: Boolean, val image: AIImageGen, val kind: Int) : OptionViewHolder {
    override fun onDismissClick() {
        fragment.lifecycleScope.launch(Dispatchers.IO) { LoadAiImageCoroutine(fragment, image).invoke() }
    }
}

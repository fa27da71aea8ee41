package app.home

import ai.video.generator.text.video.data.local.entities.Video
import androidx.lifecycle.lifecycleScope
import app.dialog.OptionViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The delete dialog's confirm on a video row: the row is deleted and the list shown again. */
class DeleteVideoAction(val fragment: HomeFragment, val video: Video) : OptionViewHolder {
    override fun onDismissClick() {
        fragment.lifecycleScope.launch(Dispatchers.IO) { LoadVideosCoroutine(fragment, video) }
    }
}

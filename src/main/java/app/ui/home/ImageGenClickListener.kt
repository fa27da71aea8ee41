/*
 * Handles the three taps on a generated-image row, each reaching CreateFragment through the
 * ReportAction kept in the adapter's selectedCategory. Branches 0 and 1 start work in the
 * fragment's lifecycleScope on Dispatchers.IO, so it runs off the main thread and stops when that
 * scope is cancelled. Any other branch shows a ChoiceDialog2 whose listener is a
 * DeleteImageGenAction for this image.
 */
package app.ui.home

import ai.video.generator.text.video.data.local.entities.AIImageGen
import android.view.View
import app.dialog.ChoiceDialog2
import app.billing.ReportAction
import app.holder.DeleteImageGenAction
import app.home.LoadImageCoroutine
import app.home.LoadTrendingImageCoroutine
import app.home.CreateFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class ImageGenClickListener(val adapter : CollectionAdapter, val image : AIImageGen, val branch: Int) : View.OnClickListener {
    override fun onClick(view: View?) {

        when(branch) {
            0 -> {
                val fragment = (adapter.selectedCategory as ReportAction).owner as CreateFragment
                fragment.lifecycleScope.launch(Dispatchers.IO) { LoadImageCoroutine(fragment, image) }
            }
            1 -> {
                val fragment = (adapter.selectedCategory as ReportAction).owner as CreateFragment
                fragment.lifecycleScope.launch(Dispatchers.IO) { LoadTrendingImageCoroutine(fragment, image).invoke() }
            }
            else -> {
                val fragment = (adapter.selectedCategory as ReportAction).owner as CreateFragment
                val confirmDialog = ChoiceDialog2()
                confirmDialog.listener = DeleteImageGenAction(fragment, false, image, 29)
                // The dialog is shown on the activity's fragment manager under the tag
                // DeleteDialog, the same tag VideoClickListener uses.
                confirmDialog.show(
                    fragment.requireActivity().supportFragmentManager,
                    "DeleteDialog"
                )
            }
        }
    }
}

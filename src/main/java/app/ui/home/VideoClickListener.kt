/*
 * Handles the three taps on a saved-video row, each reaching HomeFragment through the
 * RewardFailCallback kept in the adapter's selectedCategory. Branch 0 goes through
 * MainActivity.showFullScreenAd with a DeferredAction holding the fragment and the video. Branch 1
 * reopens creation with the video's prompt. Any other branch shows a confirmation dialog whose
 * listener is a DeleteVideoAction.
 */
package app.ui.home

import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.ui.activity.MainActivity
import app.callbacks.DeferredAction
import app.data.AppPreferences
import app.home.DeleteVideoAction
import app.home.HomeFragment
import app.feedback.RewardFailCallback
import app.dialog.ChoiceDialog2
import android.view.View

class VideoClickListener(val adapter : CollectionAdapter, val video : Video, val branch: Int) : View.OnClickListener {
    override fun onClick(view: View?) {

        when(branch) {
            0 -> {
                val fragment = (adapter.selectedCategory as RewardFailCallback).owner as HomeFragment
                val activity = fragment.requireActivity() as MainActivity
                // The native_full_screen preference, true when unset, is passed on unchanged. The
                // DeferredAction carries the fragment and the video for later use.
                activity.showFullScreenAd(
                    AppPreferences.preferences.getBoolean("native_full_screen", true),
                    DeferredAction(4, fragment, video)
                )
            }
            1 -> {
                // When imageUri is set, the image-to-video screen gets both the uri and the
                // prompt.
                val fragment = (adapter.selectedCategory as RewardFailCallback).owner as HomeFragment
                // Without an image the video is generated again from the prompt alone
                if (video.imageUri.length == 0) {
                    (fragment.requireActivity() as MainActivity).openTextToVideo(video.prompt)
                } else {
                    (fragment.requireActivity() as MainActivity).openImageToVideo(video.imageUri, video.prompt)
                }
            }
            else -> {
                val fragment = (adapter.selectedCategory as RewardFailCallback).owner as HomeFragment
                val confirmDialog = ChoiceDialog2()
                // The delete runs through DeleteVideoAction as the dialog's listener, not directly
                // from this tap.
                confirmDialog.listener = DeleteVideoAction(fragment, video)
                confirmDialog.show(
                    fragment.requireActivity().supportFragmentManager,
                    "DeleteDialog"
                )
            }
        }
    }
}

/*
 * Shows a toast on the activity's lifecycle scope when the activity's connectivity checks report
 * no network.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity
import android.support.v4.media.session.toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ConnectivityToastCoroutine(private val activity: LaunchingAIArtActivity) {

    fun showOfflineToast() {
        activity.lifecycleScope.launch {
            // The toast appears only when both checks report no connection; a lifecycleScope
            // coroutine is cancelled once the activity is destroyed.
            if (!activity.connectivity().isOnline && !activity.connectivity().isConnected()) {
                val message = activity.resources.getString(R.string.internet_doesnt_work)
                activity.toast(message, short = true)
            }
        }
    }
}

/*
 * Waits three seconds in the caller's scope, then launches DismissReportDialogCoroutine with a
 * null argument on the activity's lifecycle scope and main dispatcher.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayedInspirationLoad(val activity: InspirationDetailActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000)
        activity.lifecycleScope.launch(Dispatchers.Main) { DismissReportDialogCoroutine(activity, null).invoke(this, null) }
    }
}

/*
 * Collects the native ad manager's state flow and passes each state to PaywallStateTask;
 * collectLatest cancels unfinished handling when a newer state arrives.
 */
package app.ui.actions

import ads.AdConstants
import ai.video.generator.text.video.ui.activity.AirArtMoreActivity
import kotlinx.coroutines.flow.collectLatest

//  Purpose: Starts observing ad state
class AdStateObserverTask(
    private val activity: AirArtMoreActivity
) {
    suspend fun run() {
        val adState = AdConstants.nativeAdManager
        adState.states.collectLatest { PaywallStateTask(activity).run(it) }
    }
}

/*
 * Passes each load state of the air-art input ad to inputStateSuspend. collectLatest cancels a
 * still-running handler when a newer state arrives.
 */
package app.ui.actions

import ads.AdConstants
import ai.video.generator.text.video.ui.activity.AirArtInputActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun loadAirArtInputTask(activity: AirArtInputActivity) {
    AdConstants.airArtInputAd.loadState.collectLatest {
        inputStateSuspend(it, activity)
    }
}

/*
 * Sends each state of the language native ad source to loadLanguageNativeAdTask. collectLatest
 * cancels an unfinished handler when a newer state arrives.
 */
package app.ui.actions

import ads.AdConstants
import ai.video.generator.text.video.ui.activity.LanguageActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun loadLanguageAdTask(activity: LanguageActivity) {
    AdConstants.languageNative.source.collectLatest { itemState ->
        loadLanguageNativeAdTask(itemState, activity)
    }
}

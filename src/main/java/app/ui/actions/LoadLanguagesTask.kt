/*
 * Collects the language native ad source and passes each item to loadLanguageBannerTask.
 * collectLatest cancels an unfinished call when a newer item arrives.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.LanguageActivity
import ads.AdConstants
import kotlinx.coroutines.flow.collectLatest

class LoadLanguagesTask(private val activity: LanguageActivity) {
    suspend fun run() {
        AdConstants.languageNativeAlt.source.collectLatest { item ->
            loadLanguageBannerTask(item, activity)
        }
    }
}

package app.handlers

import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ads.AdConstants
import ai.video.generator.text.video.ui.activity.MainActivity
import analytics.Analytics
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.data.AppPreferences
import app.dialog.LimitDialog
import app.home.AiArtFragment

/**
 * The template-click role of handlers/RetryCallbackImpl.kt (an R8 merge that stays out of the
 * build): [owner] is the activity (ImageStyleDialog's generate casts it to MainActivity), [target]
 * the AI-art tab that opens the template.
 */
class RetryCallback(val owner: Any, val target: Any) {

    fun onTrendingImageClicked(t: TrendingAIImage) {
        Analytics.logEvent("click_ai_art", null)
        // Lowercasing happens before "style" is removed, so "Anime Style" becomes "anime_style"
        // and then "anime_".
        val styleName = t.name.replace(" ", "_").lowercase().replace("style", "")
        Analytics.logEvent("ai_art_click", bundleOf("style_name" to styleName))

        val premium = AppPreferences.isPremium()
        val fragment = target as AiArtFragment

        // Premium users and image-to-image styles skip the daily limit.
        if (!premium && !t.isImageToImage()) {
            // The count is stored under the style name and defaults to 0. The allowance defaults
            // to 1, so a count of 0 passes and a count of 1 shows the limit dialog.
            val usedToday = AppPreferences.preferences.getInt(t.name, 0)
            if (usedToday < AppPreferences.preferences.getInt("ai_art_free_in_day", 1)) {
                // A free user sees the interstitial first; the template opens after it.
                (owner as MainActivity).showInterstitial(
                    "HomeGoAIArtDetailAll", true, AdConstants.aiArtDetailInter, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                ) { fragment.openTrendingImage(t) }
            } else {
                Analytics.logEvent("ai_art_limit_popup", bundleOf("style_name" to styleName))
                LimitDialog().show((owner as FragmentActivity).supportFragmentManager, "AiArtLimitDialog")
            }
        } else {
            fragment.openTrendingImage(t)
        }
    }
}

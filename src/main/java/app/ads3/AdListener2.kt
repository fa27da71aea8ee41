/*
 * Reacts to Google Mobile Ads events for several placements, choosing the behaviour from an
 * integer variant fixed at construction. Variants 1 to 5 mark a click in AdSettings.alreadyClick,
 * and variants 1 to 4 also save a flag in AppPreferences. Variants 1 to 5 log load failures under
 * a fixed alias, and variant 12 logs an Analytics event after the default failure handling.
 * Variants 0 and 9 record when an ad was shown, variant 11 ignores shows, and variant 5 drops paid
 * events.
 */
package app.ads3

import ads.AdSettings
import ads.AdTimeTracker
import analytics.Analytics
import android.util.Log
import androidx.core.os.bundleOf
import app.data.AppPreferences
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

/**
 * Behaviour is picked by variant, and any event a variant does not handle falls through to the
 * ads.AdListener2 default.
 */
class AdListener2 : ads.AdListener2 {
    /**
     * Set once by the constructor and read on every callback, so a listener never changes
     * behaviour after creation.
     */
    val variant: Int

    /**
     * Variants 1 and 2 save "already_click_language_ads", and variants 3 and 4 save
     * "already_click_ob_ads". Variant 5 only sets the in-memory flag, so its click is not kept
     * across a restart. apply() writes the preference asynchronously, so a read right after may
     * still see the old value on disk.
     */
    override fun onAdClicked(adUnitId: String) {
        when (this.variant) {
            1 -> {
                AdSettings.alreadyClick = true
                AppPreferences.preferences.edit().putBoolean("already_click_language_ads", true).apply()
            }

            2 -> {
                AdSettings.alreadyClick = true
                AppPreferences.preferences.edit().putBoolean("already_click_language_ads", true).apply()
            }

            3 -> {
                AdSettings.alreadyClick = true
                AppPreferences.preferences.edit().putBoolean("already_click_ob_ads", true).apply()
            }

            4 -> {
                AdSettings.alreadyClick = true
                AppPreferences.preferences.edit().putBoolean("already_click_ob_ads", true).apply()
            }

            5 -> {
                AdSettings.alreadyClick = true
            }

            else -> super.onAdClicked(adUnitId)
        }
    }

    override fun onAdShowed(adUnitId: String) {
        when (this.variant) {
            // Stores the show time as epoch milliseconds in the shared AdTimeTracker, overwriting
            // any earlier value.
            0 -> AdTimeTracker.lastTimeDisplayAds = System.currentTimeMillis()
            9 -> AdTimeTracker.lastTimeDisplayAds = System.currentTimeMillis()
            // Variant 11 swallows the event without calling the default.
            11 -> {}
            else -> super.onAdShowed(adUnitId)
        }
    }

    /**
     * Variants 1 to 5 only write an error log and skip the default handling. For example, variant
     * 3 with error code 3 logs "alias: native_ob_1 ,domain: …, code: 3, message: …".
     */
    override fun onAdFailed(adUnitId: String, error: AdError) {
        when (this.variant) {
            1 -> {
                Log.e(
                    "@@@XXX",
                    String.format(
                        "alias: %s ,domain: %s, code: %d, message: %s",
                        "native_language_1",
                        error.domain,
                        error.code,
                        error.message
                    )
                )
            }

            2 -> {
                Log.e(
                    "@@@XXX",
                    String.format(
                        "alias: %s ,domain: %s, code: %d, message: %s",
                        "native_language_2",
                        error.domain,
                        error.code,
                        error.message
                    )
                )
            }

            3 -> {
                Log.e(
                    "@@@XXX",
                    String.format(
                        "alias: %s ,domain: %s, code: %d, message: %s",
                        "native_ob_1",
                        error.domain,
                        error.code,
                        error.message
                    )
                )
            }

            4 -> {
                Log.e(
                    "@@@XXX",
                    String.format(
                        "alias: %s ,domain: %s, code: %d, message: %s",
                        "native_ob_3",
                        error.domain,
                        error.code,
                        error.message
                    )
                )
            }

            5 -> {
                Log.e(
                    "@@@XXX",
                    String.format(
                        "alias: %s ,domain: %s, code: %d, message: %s",
                        "native_full_unit",
                        error.domain,
                        error.code,
                        error.message
                    )
                )
            }

            12 -> {
                // The default runs first, then the error code is sent as the "error" parameter of
                // the "RV_failed" event.
                super.onAdFailed(adUnitId, error)
                Analytics.logEvent("RV_failed", bundleOf("error" to error.code))
            }

            else -> super.onAdFailed(adUnitId, error)
        }
    }

    override fun onPaidEvent(value: AdValue, info: ResponseInfo?) {
        // For variant 5, paid-value events are dropped; every other variant forwards them.
        if (this.variant != 5) {
            super.onPaidEvent(value, info)
        }
    }

    constructor(variant: Int) {
        this.variant = variant
    }
}

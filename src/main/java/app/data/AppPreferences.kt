/*
 * Keeps app-wide settings in one object. Persisted values are read and written through the
 * SharedPreferences in preferences. In-memory fields carry styles, media and text between screens
 * and are lost when the process ends. Assign preferences before using any member backed by it, or
 * the lateinit access throws. Writes use edit() then apply(), so they are saved asynchronously.
 */
package app.data

import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import android.content.SharedPreferences
import java.util.Locale

object AppPreferences {
    lateinit var preferences: SharedPreferences

    /** The backend's base URL (VideoApi); runs and tests point it at the stand-in on this machine. */
    var apiUrl: String
        get() = preferences.getString("api_url", "https://t2v-staging.example/")!!
        set(value) = preferences.edit().putString("api_url", value).apply()

    // The premium gate: the stored premium flag, or a stored redeem code
    val ratingPromptAllowed: Boolean
        get() {
            return isPremium()
        }

    /**
     * A null redeem_code becomes empty through orEmpty, so only a non-empty code counts alongside
     * a true is_premium flag.
     */
    fun isPremium(): Boolean =
        preferences.getBoolean("is_premium", false) || preferences.getString("redeem_code", "").orEmpty().isNotEmpty()

    var moreStyle: MoreStyle? = null

    var figurineStyle: FigurineStyle? = null
    var trendingImage: TrendingAIImage? = null
    var pendingText = ""
    var selectedText = ""
    var lastPrompt = ""

    var imageToVideo: ImageToVideo? = null
    var inputVideo: InputVideo? = null

    /**
     * language2 checks the device language against this list to decide whether to fall back to en.
     */
    val supportedLanguages = arrayOf(
        "en", "hi", "vi", "ar", "de", "es", "fr", "id", "pt",
        "ru", "tr", "in", "th"
    )

    var ratingCount: Int
        get() = preferences.getInt("count_rating", 0)
        set(value) = setRatingCount(value)

    var ratingDate: String
        get() = preferences.getString("date_rating", "") ?: ""
        set(value) = setRatingDate(value)

    val isInterAiaEnabled: Boolean
        get() = preferences.getBoolean("inter_aia", true)

    /**
     * A stored lang is returned as is, even if it is not in supportedLanguages. With nothing
     * stored, a device set to de gives de and one set to ja gives en.
     */
    val language2: String?
        get() {
            var lang = preferences.getString("lang", "")
            var language = Locale.getDefault().language
            if (lang == "") lang =
                if (supportedLanguages.none { it == language }) "en" else language
            return lang
        }

    /**
     * These flags, like isInterAiaEnabled, read as true until a false is stored under their key.
     */
    val isNativeAdsInputEnabled: Boolean
        get() = preferences.getBoolean("native_ads_input", true)

    val isNativeAdsListEnabled: Boolean
        get() = preferences.getBoolean("native_ads_list", true)

    val isNativeAdsResultEnabled: Boolean
        get() = preferences.getBoolean("native_ads_result", true)

    val isRewardAiArtDownloadEnabled: Boolean
        get() = preferences.getBoolean("reward_ai_art_download", true)

    val isVolumeOn: Boolean
        get() = preferences.getBoolean("volume", true)

    fun isMuted(): Boolean = !isVolumeOn

    /**
     * Lets callers tell an explicit volume choice from the default, since isVolumeOn returns true
     * both for a stored true and for no entry.
     */
    fun isVolumeSettingSaved(): Boolean = preferences.contains("volume")

    fun getInt(key: String, defValue: Int): Int = preferences.getInt(key, defValue)

    /**
     * A null value removes the key instead of storing anything.
     */
    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    /**
     * The separate JVM name avoids a clash with setRatingCount, the setter generated for
     * ratingCount, which delegates here.
     */
    @JvmName("storeRatingCount")
    fun setRatingCount(value: Int) {
        val editor = preferences.edit()
        editor.putInt("count_rating", value)
        editor.apply()
    }

    /**
     * Renamed to avoid the same clash with the setter generated for ratingDate.
     */
    @JvmName("storeRatingDate")
    fun setRatingDate(value: String) {
        val editor = preferences.edit()
        editor.putString("date_rating", value)
        editor.apply()
    }
}

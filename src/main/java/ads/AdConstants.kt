package ads

import ads.interstitial.AdLoader2
import ads.interstitial.AdManager
import app.ads.reward.RewardAdUnit
import app.nativeads.NativeAdPool
import app.nativeads.NativeAdUnit

/**
 * The app's ad units and pools, by the names the screens use. Unit ids are placeholders.
 * Names callers also use: placement = rewardedPlacement; aiArtRewardedUnit, aiArtRewardAd =
 * AI_ART_REWARD; languageAd = languageNative; the pools' load/loadAd = AdPool.load,
 * nativeAdManager.states = source, getNativeAd = getAd.
 */
object AdConstants {
    // interstitial pools
    val mainAd = interstitials("main")
    val adManager = interstitials("main_preload")
    val interstitialLoader = interstitials("launching")
    val interstitialConfig = interstitials("launching_ai_art")
    val interstitialPopup = interstitials("popup")

    /** Before an AI-art template opens from the trending list (the code's AdUnits.aiArtDetailInter). */
    val aiArtDetailInter = interstitials("ai_art_detail")

    // native pools
    val nativeAdPool = natives("home")
    val languageNative = natives("language")
    val languageNativeAlt = natives("language_2")
    val nativeIntro = natives("intro")
    val airArtInputAd = natives("ai_art_input")
    val nativeAdManager = natives("ai_art_more")

    // rewarded placements
    val rewardedPlacement = rewarded("detail")
    val AI_ART_REWARD = rewarded("ai_art")

    private fun interstitials(name: String) =
        AdManager(arrayOf(AdLoader2("YOUR_${name.uppercase()}_INTER_AD_UNIT_ID", "ads_$name")), "ads_${name}_inters", true)

    private fun natives(name: String) =
        NativeAdPool(arrayOf(NativeAdUnit("YOUR_${name.uppercase()}_NATIVE_AD_UNIT_ID", true, "native_$name", null)), "native_${name}_pool", true)

    private fun rewarded(name: String) =
        PlacementInterstitialAd("rv_$name", arrayOf(RewardAdUnit("YOUR_${name.uppercase()}_REWARDED_AD_UNIT_ID", "rv_$name")))
}

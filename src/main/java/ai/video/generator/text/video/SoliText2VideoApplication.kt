package ai.video.generator.text.video

import ads.AdConstants
import ads.AdsController
import android.app.Application
import android.content.Context
import app.data.AppPreferences
import com.ketch.Ketch
import java.lang.ref.WeakReference

/**
 * The app's Application: sets up the preferences and the app-wide singletons before any screen
 * starts, and turns premium state changes into app-wide effects.
 */
open class SoliText2VideoApplication : Application() {

    /** The app's download manager: the status worker's result videos, inspiration videos. */
    val mediaCacheManager: Ketch by lazy { Ketch.builder().build(this) }

    override fun onCreate() {
        super.onCreate()
        instance = WeakReference(this)
        m.SdkInitializer.instance.start()
        AppPreferences.preferences = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)
        refreshPremiumStatus()
    }

    companion object {
        /** The running application; empty until onCreate. */
        @JvmStatic
        var instance: WeakReference<Context> = WeakReference(null)

        /**
         * Applies the stored premium state (a purchase or a redeem code, AppPreferences.isPremium)
         * app-wide: every ad pool is switched off for a premium user, and on again once the state
         * is no longer premium (the splash's premium sync clearing a stored flag).
         */
        @JvmStatic
        fun refreshPremiumStatus() {
            val premium = AppPreferences.isPremium()
            val pools = listOf(
                AdConstants.mainAd, AdConstants.adManager, AdConstants.interstitialLoader,
                AdConstants.interstitialConfig, AdConstants.interstitialPopup, AdConstants.nativeAdPool,
                AdConstants.languageNative, AdConstants.languageNativeAlt, AdConstants.nativeIntro,
                AdConstants.airArtInputAd, AdConstants.nativeAdManager, AdConstants.rewardedPlacement,
                AdConstants.AI_ART_REWARD, AdConstants.aiArtDetailInter
            ) + listOfNotNull(AdsController.splashInters, AdsController.adPool)
            pools.forEach { it.isEnabled = !premium }
        }

        /** After a purchase has stored the premium flag. */
        @JvmStatic
        fun onPremiumPurchased() = refreshPremiumStatus()

        /** After a redeem code has been accepted. */
        @JvmStatic
        fun onRedeemed() = refreshPremiumStatus()
    }
}

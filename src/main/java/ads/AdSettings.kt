package ads

/** Flags the ad library keeps across screens. */
object AdSettings {
    /** The user clicked an ad (the ad library skips the next app-open ad then). */
    @Volatile var isClicked = false

    /** A full-screen ad is on screen. */
    @Volatile var isShowing = false

    /** The user once clicked a language or onboarding native ad (also kept in preferences). */
    @Volatile var alreadyClick = false

    /** The placement interstitial the splash may preload; null = none configured. */
    var placementAd: ads.interstitial.AdManager? = null

    fun setAdClicked(clicked: Boolean) { isClicked = clicked }

    fun setAdShowing(showing: Boolean) { isShowing = showing }

    /** Set before the app sends the user to a system screen (a permission prompt) it returns from. */
    @Volatile var systemScreenPending = false

    fun setAdsShown(shown: Boolean) { systemScreenPending = shown }
}

package app.paywall

import ads.AdSettings
import app.ads3.AdListener2

/**
 * The ad library's app-open ad switch that the paywalls turn off after a purchase (with the
 * listener and the splash screen it skips). The app-open ad is not part of the build, so there is
 * nothing to switch yet; the ad code reads "is_premium" itself.
 */
fun AdSettings.openScreen(enabled: Boolean, listener: AdListener2, splashScreen: Class<*>) {
}

package app.ads

/** How the last splash interstitial show ended (AdsController.showState). */
enum class ResultReceiverCallback {
    SUCCESS, FAIL
}

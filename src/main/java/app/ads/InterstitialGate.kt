package app.ads

/** Open unless another interstitial is being shown. */
object InterstitialGate {
    @Volatile var isOpen = true
}

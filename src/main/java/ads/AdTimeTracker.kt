package ads

/** Times the ad library keeps between full-screen ads. */
object AdTimeTracker {
    /** When the last full-screen ad closed (ms). */
    @Volatile var lastShowTime = 0L

    /** The least gap (ms) after a full-screen ad closes before another interstitial may show. */
    @Volatile var minInterval = 15000L

    /** When an ad was last displayed (ms). */
    @Volatile var lastTimeDisplayAds = 0L

    /** This install's identifier, set by the first screen (BaseActivity). */
    @Volatile var identifier = ""
}

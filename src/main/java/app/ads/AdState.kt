package app.ads

/** Whether the splash is over, so that other interstitials may show. */
object AdState {
    @Volatile var isSplashDone = false

    /** Called as the splash hands over to the home: other interstitials may show from now on. */
    fun reset() {
        isSplashDone = true
    }
}

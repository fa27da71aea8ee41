package app.ads

/** Open unless a full-screen native ad is being shown. */
object FullscreenGate {
    @Volatile var isOpen = true
}

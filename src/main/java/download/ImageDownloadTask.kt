package download

/** When the app was opened (SystemClock.elapsedRealtime); 0 until the launch records it. */
object ImageDownloadTask {
    @JvmField
    var appOpenElapsedRealtime: Long = 0L
}

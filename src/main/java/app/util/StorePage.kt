package app.util

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens this app's own store page (the rating answers that go to the store: the settings tab's
 * rate dialog and the detail screen's rating prompt). No app to open it is reported, not thrown.
 */
fun openStorePage(context: Context) {
    try {
        val url = "http://play.google.com/store/apps/details?id=" + context.packageName
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        Analytics.recordException(e)
    }
}

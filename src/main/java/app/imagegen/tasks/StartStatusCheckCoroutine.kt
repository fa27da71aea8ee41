/*
 * Passes a VideoDao, built from this worker and the retry file ids, to E_2.D. Any Exception is
 * sent to the Crashlytics core when Analytics has one, and is never rethrown.
 */
package app.imagegen.tasks

import analytics.Analytics
import ai.video.generator.text.video.service.CheckGenStatusWorker
import java.util.Collections
import wb.E_2

suspend fun CheckGenStatusWorker.startStatusCheck(tryAgainFileIds: ArrayList<String>) {
    try {
        E_2.D(VideoDao(null, this@startStatusCheck, tryAgainFileIds))
    } catch (e: Exception) {

        val crashlytics = Analytics.crashlytics
        if (crashlytics != null) {
            val map = Collections.emptyMap<String, String>()
            val core = crashlytics.a
            com.mbridge.msdk.video.signal.communication.b_2.r(core, e, map, core.o.a)
        }
    }
}

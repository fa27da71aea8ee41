/*
 * Calls requestImageStatus with the retry file ids. Any Exception is passed to the Crashlytics
 * core when Analytics has one, and is never rethrown.
 */
package app.imagegen.tasks

import analytics.Analytics
import ai.video.generator.text.video.service.CheckGenStatusWorker
import java.util.Collections

suspend fun CheckGenStatusWorker.resumeStatusCheck(tryAgainFileIds: ArrayList<String>) {
    try {
        requestImageStatus(tryAgainFileIds)
    } catch (e: Exception) {

        val crashlytics = Analytics.crashlytics
        if (crashlytics != null) {
            // An empty map means no custom keys are attached to the report.
            val map = Collections.emptyMap<String, String>()
            val core = crashlytics.a
            com.mbridge.msdk.video.signal.communication.b_2.r(core, e, map, core.o.a)
        }
    }
}

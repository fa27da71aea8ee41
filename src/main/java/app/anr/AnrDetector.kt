/*
 * Checks whether the system lists this app's own process as not responding and, if so, records the
 * main thread's current stack as a JSON array of frame strings with the system's short message.
 * Matching needs condition 2 and the uid captured when the object loads. lastStackTrace is kept
 * across calls so an unchanged stack is recorded only once. CrashGuard can turn the check off and
 * receives any Throwable it raises.
 */
package app.anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import dispatch.SelectorAction
import report.ResultUtils
import safety.CrashGuard
import util.ThreadInspector
import org.json.JSONArray
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AnrDetector {
    @JvmField
    val appUid: Int = Process.myUid()
    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    @JvmField
    var lastStackTrace: String = ""
    @JvmField
    val checkAction = SelectorAction(11)

    @JvmStatic
    fun reportAnr(activityManager: ActivityManager) {
        // Returns without checking while CrashGuard marks this class as crashing.
        if (CrashGuard.isCrashing(AnrDetector::class.java)) {
            return
        }
        try {
            val processesInErrorState: List<ActivityManager.ProcessErrorStateInfo>? =
                activityManager.processesInErrorState
            // The list is null when no process is in an error state.
            if (processesInErrorState != null) {
                for (errorStateInfo: ActivityManager.ProcessErrorStateInfo in processesInErrorState) {
                    // condition 2 is ProcessErrorStateInfo.NOT_RESPONDING
                    if (errorStateInfo.condition == 2 && errorStateInfo.uid == appUid) {
                        val mainThread: Thread = Looper.getMainLooper().getThread()
                        val stackTrace: Array<StackTraceElement?> = mainThread.getStackTrace()
                        val jsonArray = JSONArray()
                        // Frames become their toString text, so identical stacks produce identical
                        // JSON for the comparison below.
                        for (element: StackTraceElement? in stackTrace) {
                            jsonArray.put(element.toString())
                        }
                        val currentStackTrace: String = jsonArray.toString()
                        // Skips a stack equal to the last one recorded, and any main thread
                        // ThreadInspector does not track.
                        if (currentStackTrace != lastStackTrace && ThreadInspector.isTrackedThread(
                                mainThread
                            )
                        ) {
                            // Set before record runs, so if recording throws, the same stack is
                            // still not reported again.
                            lastStackTrace = currentStackTrace
                            ResultUtils.create(
                                errorStateInfo.shortMsg,
                                currentStackTrace
                            ).record()
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(AnrDetector::class.java, th)
        }
    }
}

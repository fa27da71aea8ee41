/*
 * Holds process-wide activity and session state in a singleton and installs activity lifecycle
 * callbacks at most once. startTracking flips an atomic flag before it stores the app id and
 * registers the callbacks. cancelInactivityTimer clears any pending inactivity task under a shared
 * lock.
 */
package app.ads2

import android.app.Application

import callbacks.MultiCallback

import com.facebook.internal.p_2
import com.facebook.internal.r_2

import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object ActivityTracker {
    var lastPauseTime: Long = 0L
    var activityCount = 0
    var currentActivity: WeakReference<*>? = null
    var currentActivityName: String? = null
    var appId: String? = null

    /**
     * Volatile, so a session set on one thread is seen by getSessionId on any other thread; while
     * it is null, the session id is null too.
     */
    @Volatile
    var currentSession: SessionInfo? = null
    fun getSessionId(): UUID? = currentSession?.sessionId


    @Volatile
    var inactivityTimer: ScheduledFuture<*>? = null
    val className: String =
        ActivityTracker::class.java.canonicalName ?: "com.facebook.appevents.internal.ActivityLifecycleTracker"
    val sessionExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    val timerExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    val lock = Any()
    val resumedCount = AtomicInteger(0)

    val isTracking = AtomicBoolean(false)

    fun cancelInactivityTimer() {
        synchronized(lock) {
            // cancel(false) lets a task that is already running finish instead of interrupting it;
            // the field is then nulled, so a second call does nothing.
            inactivityTimer?.let { it.cancel(false) }
            inactivityTimer = null
        }
    }

    // Only the first call registers the lifecycle callbacks.
    fun startTracking(application: Application, appId: String?) {
        // The flag is never reset, so repeat calls, even concurrent ones, are ignored along with
        // the appId they pass.
        if (isTracking.compareAndSet(false, true)) {
            val feature = p_2.CodelessEvents
            r_2.a(MultiCallback(16), feature)
            this.appId = appId
            val c = TrackerLifecycleCallbacks(0)
            application.registerActivityLifecycleCallbacks(c)
        }
    }
}

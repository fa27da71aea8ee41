// Stand-in for Firebase Performance's Trace (Google's servers can't be had here): the duration goes to the log.
package com.google.firebase.perf.metrics

import android.os.SystemClock
import android.util.Log

class Trace internal constructor(private val name: String) {
    private var startedAt = -1L

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }

    fun stop() {
        if (startedAt < 0) return
        Log.i("FirebasePerformance", "trace $name ${SystemClock.elapsedRealtime() - startedAt}ms")
        startedAt = -1L
    }
}

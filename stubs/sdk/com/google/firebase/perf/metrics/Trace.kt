// Stand-in for Firebase Performance Monitoring's Trace: logs the time between start and stop.
package com.google.firebase.perf.metrics

import android.util.Log

class Trace(private val name: String) {
    private var startedAt = 0L

    fun start() {
        startedAt = System.currentTimeMillis()
    }

    fun stop() {
        Log.i("FirebasePerformance", "$name: ${System.currentTimeMillis() - startedAt} ms")
    }
}

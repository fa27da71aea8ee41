// Stand-in for Firebase Cloud Messaging (Google's servers can't be had here): topic subscriptions are
// kept on the device and written to the log.
package com.google.firebase.messaging

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {
    private val topics = mutableSetOf<String>()

    fun subscribeToTopic(topic: String): Task<Void> {
        synchronized(topics) { topics += topic }
        Log.i("FirebaseMessaging", "subscribed to $topic")
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}

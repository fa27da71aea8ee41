// Stand-in for Firebase Cloud Messaging's message (Google's servers can't be had here): the data
// payload of a push, kept as its key/value bundle.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {
    val data: Map<String, String>
        get() = bundle.keySet().mapNotNull { key -> bundle.getString(key)?.let { key to it } }.toMap()
}

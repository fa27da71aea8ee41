// Stand-in for Firebase Cloud Messaging's service base (Google's servers can't be had here): no push
// arrives on its own; a message reaches the app's service only through a call to onMessageReceived.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}
}

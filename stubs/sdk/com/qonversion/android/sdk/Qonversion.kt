// Stand-in for the Qonversion SDK (its servers can't be had here): purchase sync has no store purchases
// to send, and remote config answers an error, so the app falls back to its built-in paywall defaults.
package com.qonversion.android.sdk

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.listeners.QonversionRemoteConfigCallback

class Qonversion private constructor() {
    fun syncPurchases() {
        Log.i("Qonversion", "syncPurchases: no store purchases to sync")
    }

    fun remoteConfig(contextKey: String, callback: QonversionRemoteConfigCallback) {
        Handler(Looper.getMainLooper()).post {
            callback.onError(QonversionError("NetworkConnectionFailed", "remote config '$contextKey' can't be fetched here"))
        }
    }

    companion object {
        private val instance = Qonversion()

        @JvmStatic
        @get:JvmName("getSharedInstance")
        val shared: Qonversion
            get() = instance
    }
}

// Stand-in for the Qonversion SDK (its servers can't be had here): purchase sync has no store purchases
// to send; remote config answers from remote-config.properties beside this file (context key = payload
// JSON), read when the SDK is initialized, and answers an error for a key it doesn't hold.
package com.qonversion.android.sdk

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.qonversion.android.sdk.dto.QRemoteConfig
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.listeners.QonversionRemoteConfigCallback
import java.util.Properties

class Qonversion private constructor() {
    /** The remote config by context key, each a payload as JSON; a test may change one. */
    val remoteConfigs = Properties().apply {
        Qonversion::class.java.getResourceAsStream("remote-config.properties")!!.use { load(it) }
    }

    fun syncPurchases() {
        Log.i("Qonversion", "syncPurchases: no store purchases to sync")
    }

    fun remoteConfig(contextKey: String, callback: QonversionRemoteConfigCallback) {
        val json = remoteConfigs.getProperty(contextKey)
        Handler(Looper.getMainLooper()).post {
            if (json == null) {
                callback.onError(QonversionError("RemoteConfigurationNotAvailable", "no remote config for '$contextKey'"))
            } else {
                @Suppress("UNCHECKED_CAST")
                callback.onSuccess(QRemoteConfig(Gson().fromJson(json, Map::class.java) as Map<String, Any>))
            }
        }
    }

    companion object {
        private lateinit var instance: Qonversion

        /** Starts the SDK: its remote config is read; throws if it can't be. */
        fun initialize(): Qonversion = Qonversion().also { instance = it }

        @JvmStatic
        @get:JvmName("getSharedInstance")
        val shared: Qonversion
            get() = instance
    }
}

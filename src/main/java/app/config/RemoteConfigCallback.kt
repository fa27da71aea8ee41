/*
 * Receives the SDK's remote-config reply for one key and always hands a Result to
 * RemoteConfigRepository.deliver with the same key and waiting deferred. An SDK error becomes a
 * failure carrying the error's text.
 */
package app.config

import android.util.Log
import com.google.gson.Gson
import com.qonversion.android.sdk.dto.QRemoteConfig
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.listeners.QonversionRemoteConfigCallback

class RemoteConfigCallback(
    val key: String,
    val callback: kotlinx.coroutines.CompletableDeferred<Result<paywall.PaywallConfig?>>,
) : QonversionRemoteConfigCallback {

    override fun onError(error: QonversionError) {
        RemoteConfigRepository.deliver(
            key,
            callback,
            Result.failure<paywall.PaywallConfig?>(Exception(error.toString())),
        )
    }

    override fun onSuccess(remoteConfig: QRemoteConfig) {
        Log.e("@@@QQQ", Gson().toJson(remoteConfig))
        // An exception from parse or resolve is caught and delivered as a failure, so the deferred
        // is completed on both paths.
        val result = try {
            RemoteConfigRepository.parse(remoteConfig.payload)
                .map { RemoteConfigRepository.resolve(it) }
        } catch (e: Exception) {
            Result.failure(e)
        }
        RemoteConfigRepository.deliver(key, callback, result)
    }
}

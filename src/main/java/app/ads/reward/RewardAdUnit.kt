/*
 * Binds an ad unit id and a name to an AdSlot and turns the callback-based RewardedAd load into
 * suspending code. loadAd checks shouldLoad, sets the slot state to Loading and then runs
 * loadWithRetries on the main dispatcher. awaitRewardedAd performs a single load whose result
 * comes back through RewardLoadCallback.
 */
package app.ads.reward

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import ads.AdListener2
import ads.AdSlot
import ads.LoadState
import callerel.loadWithRetries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class RewardAdUnit(adUnitId: String, name: String) : AdSlot(adUnitId) {
    val logTag = "ads_RewardAdUnit"
    val placement = ""
    val extra = ""
    val adUnitId = adUnitId
    val name: String = name

    /**
     * Suspends until RewardLoadCallback resumes it with the ad, or with null on failure.
     * Cancelling only logs; nothing here stops the SDK request.
     */
    suspend fun awaitRewardedAd(context: Context, listener: AdListener2?): RewardedAd? = suspendCancellableCoroutine { continuation ->
        val request = AdRequest.Builder().build()
        val callback = RewardLoadCallback(this, listener, continuation)
        RewardedAd.load(context, adUnitId, request, callback)
        continuation.invokeOnCancellation { Log.i(logTag, "loadAd: $name cancelled") }
    }

    var loadPending: Boolean = false

    suspend fun loadAd(context: Context, adFlags: Long, adError: Int, listener: AdListener2?): Boolean {
        Log.i(logTag, "loadAd ${name}")
        // A slot that doesn't need loading counts as success, so the caller gets true and no
        // request is made.
        if(!shouldLoad()) {
            Log.i(logTag, "loadAd: ${name} doesn't need to be loaded")
            return true
        }
        Log.i(logTag, "loadAd: ${name} loading")
        // The state becomes Loading before the dispatcher switch.
        mutableState.value = LoadState.Loading
        // Whatever Boolean loadWithRetries returns is passed straight back to the caller.
        val awaiting = withContext(Dispatchers.Main) {
            loadWithRetries(context, adFlags, adError, listener)
        }
        return awaiting
    }

     val skipLoad: Boolean = false
}

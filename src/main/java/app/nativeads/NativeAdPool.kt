/*
 * Holds a fixed, ordered array of NativeAdUnits that share one enabled flag and one background
 * scope. loadAds starts loading the units, and getAd hands out the first unit that reports ready.
 * getShownAd finds the unit whose ad has recorded an impression. Every public entry point returns
 * early, with null or nothing, when the pool is disabled.
 */
package app.nativeads

import android.content.Context
import android.util.Log
import ads.AdListener2
import ads.AdLoadStrategy
import ads.AdPool
import ads.AdSlot
import ads.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * This class represents a pool of similar [NativeAdUnit]s.
 * This loads a [NativeAdUnit] among a group of enabled and active for display.
 */
class NativeAdPool(
    adUnits: Array<NativeAdUnit>,
    val mPoolName: String,
    isEnabled: Boolean,
) : AdPool<NativeAdUnit>(
    *adUnits, isEnabled = isEnabled,
    scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
) {
    /**
     * Fixed to Alternative, so loadAds loads the units one after another inside a single
     * coroutine.
     */
    val mAdLoadStrategy: AdLoadStrategy = AdLoadStrategy.Alternative

    val logTag = "ads_NativeAdPool"

    @Suppress("UNCHECKED_CAST")
    override fun getAd(context: Context, needRefresh: Boolean, listener: AdListener2?): AdSlot? {
        if (!isEnabled) { // not enabled
            return null
        }

        for (adUnit in (adUnits as Array<NativeAdUnit>)) {
            if (adUnit.isReady()) {
                return adUnit
            }
        }

        if (needRefresh) {
            load(context)
        }

        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun loadAds(context: Context, timeout: Long, retries: Int, listener: AdListener2?) {
        if (!isEnabled) { // not enabled
            return
        }

        val contextApp = context.applicationContext
        // Skipping while the pool is Loading or Ready keeps repeated calls from starting
        // overlapping loads.
        if (status() == LoadState.Loading || status() == LoadState.Ready || !isEnabled) {
            Log.i(
                logTag,
                "loadAds: $mPoolName is already loading or ready: status=${status()} or enable = $isEnabled"
            )
            return
        }
        Log.i(logTag, "loadAds: $mPoolName")

        when (mAdLoadStrategy) {
            //Parallel
            AdLoadStrategy.Parallel -> {
                Log.i(logTag, "loadAd parallel strategy")
                for (adUnit in (adUnits as Array<NativeAdUnit>)) {
                    scope.launch {
                        // Each unit reports through its own listener, not the listener passed to
                        // loadAds.
                        adUnit.loadAd(contextApp, timeout, retries, adUnit.listener)
                    }
                }
            }
            //Alternative
            AdLoadStrategy.Alternative -> {
                Log.i(logTag, "loadAd alternative strategy")
                // Each loadAd suspends until its ad is fetched or its own timeout expires, and
                // only then does the next unit start. With three units and a 10000 ms timeout, a
                // full pass can take up to 30 seconds. Units whose shouldLoad is false return at
                // once.
                scope.launch {
                    // units are loaded one after another
                    for (adUnit in (adUnits as Array<NativeAdUnit>)) {
                        adUnit.loadAd(contextApp, timeout, retries, adUnit.listener)
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getShownAd(): NativeAdUnit? {
        if (!isEnabled) { // not enabled
            return null
        }

        for (adUnit in (adUnits as Array<NativeAdUnit>)) {
            if (adUnit.state.value == LoadState.Shown) {
                return adUnit
            }
        }
        return null
    }
}

package ads

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * A pool of ad units of one kind (interstitial, native, rewarded placement): callers load it with
 * load(...); each pool loads its units its own way in loadAds.
 */
abstract class AdPool<T : AdSlot>(vararg units: T, var isEnabled: Boolean, val scope: CoroutineScope) {
    val adUnits: Array<out T> = units

    /** Ready if a unit is ready, else Loading, Shown, Failed or Idle, first found in that order. */
    fun status(): LoadState {
        val states = adUnits.map { it.state.value }
        return when {
            adUnits.any { it.isReady() } -> LoadState.Ready
            LoadState.Loading in states -> LoadState.Loading
            LoadState.Shown in states -> LoadState.Shown
            LoadState.Failed in states -> LoadState.Failed
            else -> LoadState.Idle
        }
    }

    /** The pool's status, each time a unit's state changes. */
    val source: Flow<LoadState>
        get() = combine(adUnits.map { it.state }) { status() }.distinctUntilChanged()

    fun load(context: Context, timeoutMillis: Long = 30000, retryCount: Int = 2, listener: AdListener2? = null) =
        loadAds(context, timeoutMillis, retryCount, listener)

    abstract fun loadAds(context: Context, timeoutMillis: Long, retryCount: Int, listener: AdListener2?)

    /** The first ready unit; with none ready, needRefresh starts a load and null is returned. */
    open fun getAd(context: Context, needRefresh: Boolean, listener: AdListener2?): AdSlot? {
        if (!isEnabled) return null
        adUnits.firstOrNull { it.isReady() }?.let { return it }
        if (needRefresh) load(context, listener = listener)
        return null
    }
}

package ads

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * One ad unit of the ad library: the loaded SDK ad, when it was loaded, and its load state.
 * Subclasses hold their own ad unit id.
 */
open class AdSlot(adUnitId: String) {
    var ad: Any? = null
    var loadTime: Long = 0L
    val mutableState = MutableStateFlow(LoadState.Idle)
    val state: StateFlow<LoadState> get() = mutableState

    fun isReady(): Boolean = ad != null && mutableState.value == LoadState.Ready

    /** A unit loads unless it is loading now or holds an ad not yet shown. */
    fun shouldLoad(): Boolean = mutableState.value != LoadState.Loading && !isReady()

    open fun destroy() {
        ad = null
        loadTime = 0L
        mutableState.value = LoadState.Idle
    }
}

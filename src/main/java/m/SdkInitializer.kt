package m

import kotlinx.coroutines.flow.MutableStateFlow

/** Where the Qonversion start-up stands; the paywall's remote config waits for Success. */
class SdkInitializer {
    val state = MutableStateFlow<InitState>(InitState.Idle)

    companion object {
        @JvmStatic
        val instance = SdkInitializer()
    }
}

sealed class InitState {
    object Idle : InitState()
    object Success : InitState()
    object Failed : InitState()
}

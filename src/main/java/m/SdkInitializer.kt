package m

import com.qonversion.android.sdk.Qonversion
import kotlinx.coroutines.flow.MutableStateFlow

/** Where the Qonversion start-up stands; the paywall's remote config waits for Success. */
class SdkInitializer {
    val state = MutableStateFlow<InitState>(InitState.Idle)

    /** Starts Qonversion at the app's start: Success once it has started, Failed if it can't. */
    fun start() {
        state.value = try {
            Qonversion.initialize()
            InitState.Success
        } catch (e: Exception) {
            InitState.Failed
        }
    }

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

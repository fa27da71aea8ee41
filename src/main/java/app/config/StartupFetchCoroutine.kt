package app.config

import kotlinx.coroutines.flow.first

// Suspends until the SDK init state is final (Success or Failed)
suspend fun startupFetchCoroutine(): Any? {
    return m.SdkInitializer.instance.state.first { it == m.InitState.Success || it == m.InitState.Failed }
}

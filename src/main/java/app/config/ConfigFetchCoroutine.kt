/*
 * Waits until SDK init is Success or Failed, then fetches the key only after Success.
 */
package app.config

import kotlinx.coroutines.flow.first

suspend fun configFetchCoroutine(key: String) {
    val status = m.SdkInitializer.instance.state.first { it == m.InitState.Success || it == m.InitState.Failed }
    if (status == m.InitState.Success) {
        RemoteConfigRepository.fetch(key)
    }
}

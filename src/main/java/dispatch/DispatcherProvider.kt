package dispatch

import kotlinx.coroutines.Dispatchers

/** The main-thread dispatcher the decompiled callers name. */
object DispatcherProvider {
    val main = Dispatchers.Main
}

package coroutines

import kotlinx.coroutines.Dispatchers

/** The background dispatcher the decompiled callers name. */
object WorkDispatchers {
    val background = Dispatchers.IO
}

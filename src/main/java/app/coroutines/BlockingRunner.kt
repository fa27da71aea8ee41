/*
 * Blocks the calling thread until a suspend block finishes, running it on the caller's
 * interceptor: the block starts undispatched in GlobalScope and stores its result or exception in
 * a deferred that runBlocking awaits, retrying after each interrupt.
 */
package app.coroutines

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

suspend fun <T> CoroutineScope.runBlockingLoop(block: suspend CoroutineScope.() -> T): T {
    val interceptor = coroutineContext[ContinuationInterceptor]!!
    val deferred = CompletableDeferred<T>()

    GlobalScope.launch(interceptor, start = CoroutineStart.UNDISPATCHED) {
        deferred.completeWith(runCatching { block() })
    }

    // retry runBlocking after an interrupt until the deferred is complete
    while (!deferred.isCompleted) {
        try {
            return runBlocking(interceptor) { deferred.await() }
        } catch (ignored: InterruptedException) {
        }
    }
    // Reached when the block finished before the loop began; getCompleted rethrows a stored
    // exception.
    return deferred.getCompleted()
}

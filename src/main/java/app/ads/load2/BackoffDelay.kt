/*
 * Waits 2^n seconds before a retry, where n is attempt minus the shared counter, capped at
 * attempt; attempt 3 with counter 2 waits 2 seconds.
 */
package app.ads.load2

import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.delay

class BackoffDelay(
    private val attempt: Int,
    private val counter: Ref.IntRef
) {

    suspend fun delay() {
        // exponential backoff: 2^(retries made so far) seconds
        val delaySeconds = 2.0.pow(min(attempt, attempt - counter.element)).toLong()
        delay(TimeUnit.SECONDS.toMillis(delaySeconds))
    }
}

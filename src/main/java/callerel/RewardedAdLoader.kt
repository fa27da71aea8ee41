package callerel

import android.content.Context
import app.ads.reward.RewardAdUnit
import com.google.android.gms.ads.AdError
import ads.AdListener2
import ads.LoadState
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

suspend fun RewardAdUnit.loadWithRetries(
	context: Context,
	timeoutMs: Long,
	maxRetries: Int,
	logger: AdListener2?,
): Boolean {
	// our global timeout
	val loaded = withTimeoutOrNull(timeoutMs) {
		var tries = maxRetries
		ad = awaitRewardedAd(context, logger)

		// retries with exponential backoff while tries remain
		while (ad == null && tries > 0) {
			ad = awaitRewardedAd(context, logger)
			tries--
			if (ad != null) break
			withContext(Dispatchers.Default) {
				// The exponent is the number of retries made so far, so the waits are 2 s, 4 s, 8
				// s and so on.
				delay(
					java.util.concurrent.TimeUnit.SECONDS.toMillis(
						2.0.pow(minOf(maxRetries, maxRetries - tries).toDouble()).toLong()
					)
				)
			}
		}
		ad // return
	} // awaits (suspends) while loading

	// A timeout gives null too, so this else branch covers the timeout and the used-up retries.
	return if (loaded != null) {
		ad = loaded
		loadTime = System.currentTimeMillis()
		mutableState.value = LoadState.Ready
		true
	} else {
		logger?.onAdFailed(
			adUnitId, AdError(-10000, "$adUnitId Failed to load after $maxRetries tried", "local")
		)
		mutableState.value = LoadState.Failed
		false
	}
}

/*
 * Suspending extension that forwards context, timeout, retry count and logger unchanged to this
 * unit's loadAd.
 */
package callerel

import android.content.Context
import app.ads.reward.RewardAdUnit
import ads.AdListener2

suspend fun RewardAdUnit.LoadAdCoroutine(
	context: Context,
	timeoutMs: Long,
	maxRetries: Int,
	logger: AdListener2?,
) {
	loadAd(context, timeoutMs, maxRetries, logger)
}

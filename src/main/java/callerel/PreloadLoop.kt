/*
 * Calls loadAd on each slot in order with the same arguments, and stops after the first one that
 * returns true.
 */
package callerel

import android.content.Context
import ads.AdListener2
import ads.PlacementInterstitialAd

suspend fun PlacementInterstitialAd.PreloadLoop(
	context: Context,
	timeoutMs: Long,
	maxRetries: Int,
	logger: AdListener2?,
) {
	for (slot in slots) {
		val ok = slot.loadAd(context, timeoutMs, maxRetries, logger)
		if (ok) break
	}
}

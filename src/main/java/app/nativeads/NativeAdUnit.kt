/*
 * Wraps one native ad unit id. It loads a NativeAd from the Google Mobile Ads SDK, keeps the ad,
 * its load time and its LoadState in the inherited AdSlot fields, and later binds the ad into a
 * layout. loadAd drives loading by running fetchAd inside a timeout and a retry loop. fetchAd
 * turns the SDK's callback-based AdLoader into a suspend call that either the success callback or
 * NativeAdListener resumes. showAd does nothing until a load has stored an ad.
 */
package app.nativeads

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import ads.AdListener2
import ai.video.generator.text.video.R
import ads.AdSlot
import ads.LoadState
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import java.util.Objects
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * This class represents a single NativeAd unit ID.
 */
class NativeAdUnit(
    val adUnitId: String,
    val reloadOnClick: Boolean,
    val displayName: String?,
    val listener: AdListener2?
) : AdSlot(adUnitId) {

    val logTag = "ads_NativeAdUnit"

    /**
     * The SDK ad is released before the base cleanup runs.
     */
    override fun destroy() {
        (ad as NativeAd?)?.destroy()
        super.destroy()
    }

    /**
     * Suspends until the SDK reports either success or failure for a single request, and returns
     * the ad or null.
     */
    private suspend fun fetchAd(context: Context): NativeAd? = suspendCancellableCoroutine { continuation ->
        Log.i(logTag, "fetchAd $displayName")
        val adRequest = AdRequest
            .Builder()
            .build()
        val videoOptions = VideoOptions
            .Builder()
            .setStartMuted(true)
            .build()
        val nativeAdOptions = NativeAdOptions
            .Builder()
            .setVideoOptions(videoOptions)
            .build()
        // The same continuation is resumed by forNativeAd on success, with the ad, and by
        // NativeAdListener on failure, with null.
        val adLoader = AdLoader
            .Builder(context, adUnitId)
            .forNativeAd { nativeAd -> continuation.resume(nativeAd) }
            .withAdListener(NativeAdListener(this, context, continuation))
            .withNativeAdOptions(nativeAdOptions)
            .build()

        adLoader.loadAd(adRequest)
        // Cancellation happens when the timeout in loadAd expires; the load time is then reset to
        // 0.
        continuation.invokeOnCancellation {
            loadTime = 0L
        }
    }

    /**
     * Returns true when an ad is already held or has just been loaded, and false after a failed or
     * timed-out load.
     */
    suspend fun loadAd(
        context: Context,
        timeout: Long,
        retries: Int,
        listener: AdListener2?
    ): Boolean {
        // skip load if already loaded
        if (!shouldLoad()) {
            Log.i(logTag, "loadAd: $displayName doesn't need to be loaded")
            return true
        }
        mutableState.value = LoadState.Loading
        // The timeout covers all retries together, not each attempt; on expiry the result is null.
        val nativeAd = withTimeoutOrNull(timeout) {
            var loaded: NativeAd? = null
            // A retries value of 0 or less still gives one attempt. Once an ad arrives, the
            // remaining iterations skip fetching; for example, with retries 3, a failure and then
            // a success means the third pass does nothing.
            repeat(retries.coerceAtLeast(1)) {
                if (loaded == null) {
                    loaded = fetchAd(context)
                }
            }
            loaded
        }

        if (nativeAd != null) {
            ad = nativeAd
            // The load time is set only on success, next to the ad and the Ready state.
            loadTime = System.currentTimeMillis()
            mutableState.value = LoadState.Ready
            return true
        } else {
            // The failure goes to the listener argument, and the state becomes Failed. The message
            // counts the retries passed in, not the attempts actually made before a timeout.
            listener?.onAdFailed(
                adUnitId,
                AdError(
                    -10000,
                    adUnitId + " Failed to load after " + retries + " tried",
                    "local"
                )
            )
            mutableState.value = LoadState.Failed
        }
        return false
    }

    /**
     * Returns silently if the container has no ad_view or no ad has been loaded yet.
     */
    fun showAd(container: View) {
        val adView: NativeAdView =
            container.findViewById<NativeAdView>(R.id.ad_view) ?: return
        val nativeAd: NativeAd = ad as NativeAd? ?: return
        Log.i(logTag, "ads_showAd $displayName")
        // Hides the loading placeholder and reveals the ad view. This cast throws if the container
        // has no shimmerFrameLayout.
        val shimmerFrameLayout = container.findViewById<ShimmerFrameLayout>(R.id.shimmerFrameLayout)
        (shimmerFrameLayout as View).visibility = View.GONE
        (adView as View).visibility = View.VISIBLE

        // Find the MediaView inside the ad and assign it to a MediaView from this class
        adView.mediaView = adView.findViewById(R.id.media_view)
        // These lookups run inside adView, and findViewById returns null for an id that is missing
        // from the layout.
        adView.headlineView = adView.findViewById(R.id.primary)
        adView.bodyView = adView.findViewById(R.id.body)
        adView.callToActionView = adView.findViewById(R.id.cta)
        adView.iconView = adView.findViewById(R.id.icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.rating_bar)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        // Headline and media content are guaranteed to be in every NativeAd.
        try {
            (adView.headlineView as TextView).text = nativeAd.headline
        } catch (_: Exception) {
        }

        // Body.
        try {
            // Each asset is bound in its own try block, so a missing view or a wrong type skips
            // only that asset. A missing body uses INVISIBLE, which keeps its layout space, while
            // icon, price, rating and advertiser use GONE.
            if (nativeAd.body == null) {
                @Suppress("SENSELESS_COMPARISON") // no need to display anything
                if (adView.bodyView != null) {
                    (adView.bodyView as View).visibility = View.INVISIBLE
                }
            } else {
                @Suppress("SENSELESS_COMPARISON")
                if (adView.bodyView != null) {
                    (adView.bodyView as View).visibility = View.VISIBLE
                }
                (adView.bodyView as TextView).text = nativeAd.body
            }
        } catch (_: Exception) {
        }

        // Call to action.
        try {
            // requireNonNull throws on a missing view, and the surrounding catch absorbs it.
            if (nativeAd.callToAction == null) {
                Objects.requireNonNull(adView.callToActionView)?.visibility = View.INVISIBLE
            } else {
                Objects.requireNonNull(adView.callToActionView)?.visibility = View.VISIBLE
                (adView.callToActionView as TextView).text = nativeAd.callToAction
            }
        } catch (_: Exception) {
        }

        // Icon.
        try {
            if (nativeAd.icon == null) {
                Objects.requireNonNull(adView.iconView)?.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
                adView.iconView?.visibility = View.VISIBLE
            }
        } catch (_: Exception) {
        }

        // Price.
        try {
            if (nativeAd.price == null) {
                Objects.requireNonNull(adView.priceView)?.visibility = View.GONE
            } else {
                Objects.requireNonNull(adView.priceView)?.visibility = View.VISIBLE
                (adView.priceView as TextView).text = nativeAd.price
            }
        } catch (_: Exception) {
        }

        // Star rating.
        try {
            if (nativeAd.starRating == null) {
                Objects.requireNonNull(adView.starRatingView)?.visibility = View.GONE
            } else {
                (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
                (adView.starRatingView as? View)?.visibility = View.VISIBLE
            }
        } catch (_: Exception) {
        }

        // Advertiser.
        try {
            if (nativeAd.advertiser == null) {
                adView.advertiserView?.visibility = View.GONE
            } else {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                adView.advertiserView?.visibility = View.VISIBLE
            }
        } catch (_: Exception) {
        }

        // Images.
        try {
            // Without media content the media view is hidden. Setting the scale type has no
            // visible effect while the view is hidden.
            if (nativeAd.mediaContent == null) {
                adView.mediaView?.visibility = View.INVISIBLE
                adView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            } else {
                adView.mediaView?.setMediaContent(nativeAd.mediaContent!!)
                adView.mediaView?.visibility = View.VISIBLE
            }
        } catch (_: Exception) {

        }

        // This method tells the Google Mobile Ads SDK that you have finish populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)

        // Turning off clicks on price, rating and advertiser runs after setNativeAd, so only the
        // remaining registered views respond to taps.
        if (adView.priceView != null) {
            adView.priceView!!.isClickable = false
        }
        if (adView.starRatingView != null) {
            adView.starRatingView!!.isClickable = false
        }
        if (adView.advertiserView != null) {
            adView.advertiserView!!.isClickable = false
        }
    }
}

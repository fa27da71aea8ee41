/*
 * Takes a bitmap from a Glide request and routes it into one of three screens, chosen by the type
 * code. For the result screen, a ready bitmap is also blurred into the background view. A
 * generation with status 3 shows a blocked image and hides the info panel, unless the trending
 * image is image-to-image; in every other case the bitmap is cached on the activity and the panels
 * are shown. A failed load only changes the result screen, where it swaps the placeholder for a
 * failure image.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.AirArtResultActivity
import ai.video.generator.text.video.ui.activity.PWActivity
import ai.video.generator.text.video.ui.activity.PWActivityNoOffer
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import app.databinding.AirArtResultViewHolder
import app.ui.binding.PWNoOfferViewHolder
import app.ui.binding.PWViewHolder
import app.image.BitmapBlurOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.image.blurBitmap
import com.bumptech.glide.Glide

/**
 * Image target that puts a loaded bitmap into the screen selected by [type].
 * For [AirArtResultActivity] it also draws a blurred background and handles a failed load.
 */
class ImageTargetCallback(
    private val activity: BaseActivity<*>,
    private val type: Int  // 0 = AirArtResultActivity, 1 = PWActivity, otherwise PWActivityNoOffer
) : CustomTarget<Bitmap>() {

    override fun onLoadStarted(errorDrawable: Drawable?) {
        // Not needed
    }

    /**
     * Only type 0 reacts to a failure; the two paywall types leave their views as they were.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        when (type) {
            0 -> {
                val b = activity as AirArtResultActivity
                (b.binding as AirArtResultViewHolder?)?.placeholder?.visibility = View.GONE
                (b.binding as AirArtResultViewHolder?)?.resultImage?.setImageResource(R.drawable.bg_failed)
            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        when (type) {
            0 -> {
                val b = activity as AirArtResultActivity
                val bitmap = resource
                // Status 3 is treated as an error, and the shouldShowDefault check below uses it
                // to pick the blocked image over the real bitmap.
                val hasError = b.imageGen?.status == 3
                View(b).tag = "j"

                // The blur output is sized to the source bitmap's own width and height, so the
                // background keeps its dimensions.
                val options = BitmapBlurOptions().apply {
                    mode = 0
                    radius = 55
                    sampling = 8
                    width = bitmap.width
                    height = bitmap.height
                }
                (b.binding as AirArtResultViewHolder?)?.blurImage!!.apply {
                    setImageDrawable(BitmapDrawable(b.resources, blurBitmap(context, bitmap, options)))
                }

                // For example, status 3 with no trending image gives true and shows the blocked
                // drawable, while status 3 with an image-to-image trending item gives false and
                // keeps the bitmap.
                val shouldShowDefault = hasError && !(b.trendingImage?.isImageToImage() == true)
                if (shouldShowDefault) {
                    Glide.with(b)
                        .load(R.drawable.ai_art_blocked)
                        .thumbnail(Glide.with(b).load(R.drawable.ai_art_blocked))
                        .into((b.binding as AirArtResultViewHolder).resultImage)

                    (b.binding as AirArtResultViewHolder?)?.placeholder?.visibility = View.GONE
                    (b.binding as AirArtResultViewHolder?)?.infoPanel?.visibility = View.GONE
                    (b.binding as AirArtResultViewHolder?)?.actionBar?.visibility = View.INVISIBLE
                } else {
                    // Only a shown bitmap is stored; the blocked path leaves cachedBitmap
                    // unchanged.
                    b.cachedBitmap = bitmap
                    (b.binding as AirArtResultViewHolder?)?.resultImage?.setImageBitmap(bitmap)
                    (b.binding as AirArtResultViewHolder?)?.placeholder?.visibility = View.GONE
                    (b.binding as AirArtResultViewHolder?)?.infoPanel?.visibility = View.VISIBLE
                    (b.binding as AirArtResultViewHolder?)?.actionBar?.visibility = View.VISIBLE
                }
            }
            // The paywall screens only show the bitmap as the offer image, with no blur and no
            // status check.
            1 -> {
                val b = activity as PWActivity
                val bitmap = resource
                (b.binding as PWViewHolder?)?.offerImage?.setImageBitmap(bitmap)
            }
            else -> {
                val b = activity as PWActivityNoOffer
                val bitmap = resource
                (b.binding as PWNoOfferViewHolder?)?.offerImage?.setImageBitmap(bitmap)
            }
        }
    }
}

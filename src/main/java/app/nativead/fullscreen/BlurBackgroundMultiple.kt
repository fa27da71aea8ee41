/*
 * Shows the activity's bound native ad and, if it has a main image, sets a blurred copy of that
 * image on adImage. The image is drawn at full size, scaled down 30 times per side and blurred by
 * BitmapBlur. After that, adData is refreshed and loaded again, whether or not a binding or image
 * was found.
 */
package app.nativead.fullscreen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import app.util.BitmapBlur
import app.util.BitmapBlurOptions
import com.ameno.ads.native_full.NativeFullscreenMultipleActivity
import ai.video.generator.text.video.R
import com.google.android.gms.ads.nativead.NativeAd

suspend fun blurBackgroundMultiple(activity: NativeFullscreenMultipleActivity) {
    // INVISIBLE hides adImage but keeps its space in the layout, until a main image turns up.
    activity.adImage?.visibility = View.INVISIBLE
    // bind ad -> show ad container
    activity.adBinding?.showAd(activity.findViewById(R.id.adNativeContainer))

    // blur background
    activity.adBinding?.let { binding ->
        val nativeAd = binding.ad as NativeAd?
        val mainImg: Drawable? = nativeAd?.mediaContent?.mainImage

        if (mainImg != null) {
            activity.adImage?.visibility = View.VISIBLE

            val view = View(activity)
            view.tag = "j"
            val blurOptions = BitmapBlurOptions()
            blurOptions.radius = 25
            blurOptions.sampling = 1
            blurOptions.color = 0
            // Alpha 10 of 255 makes an almost transparent white.
            blurOptions.color = Color.argb(10, 255, 255, 255)
            // render the main image into a bitmap, then shrink it before blurring
            val bb = Bitmap.createBitmap(mainImg.intrinsicWidth, mainImg.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bb)
            // Bounds set to the canvas size make the drawable fill the bitmap.
            mainImg.setBounds(0, 0, canvas.getWidth(), canvas.getHeight())
            mainImg.draw(canvas)
            // Integer division by 30 turns a 1200x628 image into 40x20. A side under 30 px is
            // kept at 1 px.
            val smallerBitmap = Bitmap.createScaledBitmap(bb, (mainImg.intrinsicWidth / 30).coerceAtLeast(1), (mainImg.intrinsicHeight / 30).coerceAtLeast(1), true)
            // adImage must be non-null here, or the !! throws.
            activity.adImage!!.let { imageView ->
                blurOptions.width = smallerBitmap.width
                blurOptions.height = smallerBitmap.height
                val bmp = BitmapBlur.blur(imageView.context, smallerBitmap, blurOptions)
                activity.adImage!!.setImageDrawable(BitmapDrawable(activity.resources, bmp))
            }
        }
    }
    // refresh runs before load on every call, including when adBinding or adData's image is
    // missing.
    activity.adData?.refresh()
    activity.adData?.load("")
}

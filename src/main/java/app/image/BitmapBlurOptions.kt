package app.image

import android.content.Context
import android.graphics.Bitmap

/** How ImageTargetCallback blurs the result's background copy (the blur helper's options). */
class BitmapBlurOptions {
    var mode = 0
    var radius = 25
    var sampling = 1
    var width = 0
    var height = 0
}

/**
 * A blurred copy of [bitmap]: scaled down by the sampling and the radius and scaled back up with
 * filtering, at the options' size.
 */
fun blurBitmap(context: Context, bitmap: Bitmap, options: BitmapBlurOptions): Bitmap {
    val factor = (options.sampling * options.radius / 8).coerceAtLeast(1)
    val small = Bitmap.createScaledBitmap(bitmap, (bitmap.width / factor).coerceAtLeast(1), (bitmap.height / factor).coerceAtLeast(1), true)
    return Bitmap.createScaledBitmap(small, options.width.coerceAtLeast(1), options.height.coerceAtLeast(1), true)
}

package transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Glide transformation: corners rounded by [radius] px ([kind] only tells the callers apart). */
class RoundedCornersTransform(val radius: Int, val kind: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("transform.RoundedCornersTransform$radius".toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is RoundedCornersTransform && other.radius == radius

    override fun hashCode(): Int = radius
}

package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

/** How BitmapBlur blurs: the box radius, a down-sampling factor, an overlay colour, the size. */
class BitmapBlurOptions {
    var radius = 25
    var sampling = 1
    var color = 0
    var width = 0
    var height = 0
}

/** A small box blur for ad backgrounds. */
object BitmapBlur {
    fun blur(context: Context, source: Bitmap, options: BitmapBlurOptions): Bitmap {
        val sampling = options.sampling.coerceAtLeast(1)
        val w = (options.width.takeIf { it > 0 } ?: source.width) / sampling
        val h = (options.height.takeIf { it > 0 } ?: source.height) / sampling
        val bitmap = Bitmap.createScaledBitmap(source, w.coerceAtLeast(1), h.coerceAtLeast(1), true)
            .copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val r = options.radius.coerceAtLeast(1)
        boxPass(pixels, bitmap.width, bitmap.height, r, true)
        boxPass(pixels, bitmap.width, bitmap.height, r, false)
        bitmap.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        if (options.color != 0) Canvas(bitmap).drawColor(options.color)
        return bitmap
    }

    /** Averages each pixel with its neighbours within r along rows (or columns). */
    private fun boxPass(px: IntArray, w: Int, h: Int, r: Int, rows: Boolean) {
        val lines = if (rows) h else w
        val len = if (rows) w else h
        val out = IntArray(len)
        for (line in 0 until lines) {
            fun at(i: Int) = if (rows) line * w + i else i * w + line
            for (i in 0 until len) {
                var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
                for (k in maxOf(0, i - r)..minOf(len - 1, i + r)) {
                    val c = px[at(k)]
                    a += c ushr 24; red += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF; n++
                }
                out[i] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
            for (i in 0 until len) px[at(i)] = out[i]
        }
    }
}

// Stand-in for uCrop's crop screen (the served uCrop needs the pre-AndroidX support library): shows the
// picked image cut to the asked aspect ratio (centred), and on "Crop" writes it to the output URI in the
// asked format and quality and returns RESULT_OK with the same extras as uCrop; back cancels.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.io.IOException

class UCropActivity : AppCompatActivity() {
    private var cropped: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            cropped = crop(decode(requireUri(UCrop.EXTRA_INPUT_URI)))
        } catch (e: Exception) {
            fail(e)
            return
        }
        val preview = ImageView(this).apply {
            setImageBitmap(cropped)
            adjustViewBounds = true
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
        }
        val done = Button(this).apply {
            text = "Crop"
            setOnClickListener { save() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(preview)
            addView(done)
        })
    }

    private fun requireUri(key: String): Uri =
        intent.getParcelableExtra(key) ?: throw IllegalArgumentException("missing $key")

    private fun decode(uri: Uri): Bitmap =
        contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
            ?: throw IOException("cannot decode $uri")

    /** The largest centred part of [source] with the asked x:y ratio; no ratio keeps the whole image. */
    private fun crop(source: Bitmap): Bitmap {
        val x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
        val y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)
        if (x <= 0f || y <= 0f) return source
        var width = source.width
        var height = (width * y / x).toInt()
        if (height > source.height) {
            height = source.height
            width = (height * x / y).toInt()
        }
        return Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
    }

    private fun save() {
        val bitmap = cropped ?: return
        try {
            val output = requireUri(UCrop.EXTRA_OUTPUT_URI)
            val format = Bitmap.CompressFormat.valueOf(
                intent.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME) ?: Bitmap.CompressFormat.JPEG.name
            )
            val quality = intent.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90)
            val stream = if (output.scheme == "file") File(output.path!!).outputStream() else contentResolver.openOutputStream(output)
            (stream ?: throw IOException("cannot write $output")).use { bitmap.compress(format, quality, it) }
            setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                    .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, bitmap.width.toFloat() / bitmap.height)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, bitmap.width)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, bitmap.height)
            )
            finish()
        } catch (e: Exception) {
            fail(e)
        }
    }

    private fun fail(e: Exception) {
        setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, e))
        finish()
    }
}

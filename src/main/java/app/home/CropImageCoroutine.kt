/*
 * Starts a uCrop session on the prepared image, writing the cropped result as a JPEG to a new file
 * in the app cache. It fixes the aspect ratio to 1:1, sets quality 90 and enables free-style
 * cropping. The crop screen is started through the fragment's cropImageLauncher, and the upload
 * dialog is then dismissed.
 */
package app.home

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import image.CanonicalImageResult
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.UUID

class CropImageCoroutine(
    private val fragment: GalleryFragment,
    private val inputFile: CanonicalImageResult
) {
    suspend operator fun invoke() {

        // A random UUID in the name gives every crop its own output file, so earlier results are
        // never overwritten.
        val destinationUri = Uri.fromFile(
            File(fragment.requireContext().cacheDir, "video_${UUID.randomUUID()}.jpg"))
        val options = Bundle()
        options.putString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME, Bitmap.CompressFormat.JPEG.name)
        options.putInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90)
        options.putBoolean(UCrop.Options.EXTRA_FREE_STYLE_CROP, true)
        val uCrop = UCrop.of(
            Uri.fromFile(File(inputFile.file.path)),
            destinationUri
        )
        val uCropOptions = Bundle()
        uCropOptions.putAll(options)
        uCropOptions.putFloat(
            UCrop.EXTRA_ASPECT_RATIO_X,
            1f
        )
        uCropOptions.putFloat(
            UCrop.EXTRA_ASPECT_RATIO_Y,
            1f
        )
        val intent = uCrop.getIntent(fragment.requireContext())
        // The extras are added after getIntent builds the intent, so these compression and aspect
        // settings travel together with the source and destination that UCrop already set.
        intent.putExtras(uCropOptions)
        fragment.cropImageLauncher.launch(intent)
        // This runs right after the launch, not when the crop result comes back.
        fragment.dismissUploadDialog()
    }
}

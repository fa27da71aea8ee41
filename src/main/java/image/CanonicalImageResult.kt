package image

import okhttp3.MultipartBody

/** What is known of an image prepared for upload (ImageFileUtils.createAssetRecord). */
data class ImageFileInfo(
    val assetId: String,
    val path: String,
    val source: String,
    val mime: String,
    val bytes: Long,
    val md5: String,
    val width: Int,
    val height: Int,
    val magicBytes: String,
    val time: Long
)

/** A canonical (JPEG) upload image and its record. */
data class CanonicalImageResult(val info: ImageFileInfo)

/** An image ready to send: its multipart part and the record the form fields come from. */
data class PreparedImage(val part: MultipartBody.Part, val metadata: CanonicalImageResult)

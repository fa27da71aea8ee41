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
) {
    /** The local file's path under the name callers load it by (Glide, asset.url). */
    @JvmField
    val url: String = path
}

/** A canonical (JPEG) upload image and its record; file, image and asset are the record under the names callers use. */
data class CanonicalImageResult(val info: ImageFileInfo) {
    @JvmField
    val file: ImageFileInfo = info
    @JvmField
    val image: ImageFileInfo = info
    @JvmField
    val asset: ImageFileInfo = info
}

/** An image ready to send: its multipart part and the record the form fields come from. */
data class PreparedImage(val part: MultipartBody.Part, val metadata: CanonicalImageResult)

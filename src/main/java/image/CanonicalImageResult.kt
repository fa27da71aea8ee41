package image

import okhttp3.MultipartBody

/**
 * What ImageFileUtils records about a prepared upload image: its id, where it is (path), where it
 * came from (source), its type, size, MD5, pixel size, first bytes (hex) and when it was made.
 */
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

/** A canonical (JPEG, checked) upload image; callers read the file from info.path. */
data class CanonicalImageResult(val info: ImageFileInfo)

/** The multipart image part ready to send, with the record it was built from. */
data class PreparedImage(val part: MultipartBody.Part, val metadata: CanonicalImageResult)

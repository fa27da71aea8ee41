/*
 * Turns a bitmap, a content Uri or an existing file into a JPEG asset on disk, a metadata record
 * and a multipart part for upload. For Uri input, the content is copied to a cache file, its type
 * is sniffed and it is decoded, falling back to Glide. prepareUploadImage then scales the bitmap,
 * writes it through writeAtomically and builds its record with createAssetRecord before
 * validateCanonicalJpeg checks it. preparePart takes a file already on disk, measures and
 * validates it again, resolves its asset id and wraps it as the "image" form part. The checks
 * throw IOException with fixed message prefixes, and getErrorMessage maps those back to localized
 * strings.
 */
package image

import ai.video.generator.text.video.R
import analytics.Analytics
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object ImageFileUtils {

    /**
     * Copies each field of the record into the form fields under fixed image_* keys, converting
     * numbers with toString. Entries already under those keys are replaced.
     */
    fun addImageFields(fields: LinkedHashMap<String, RequestBody>, result: CanonicalImageResult) {
        val info = result.info
        fields["image_asset_id"] = info.assetId.toRequestBody(MultipartBody.FORM)
        fields["image_source"] = info.source.toRequestBody(MultipartBody.FORM)
        fields["image_mime"] = info.mime.toRequestBody(MultipartBody.FORM)
        fields["image_bytes"] = info.bytes.toString().toRequestBody(MultipartBody.FORM)
        fields["image_md5"] = info.md5.toRequestBody(MultipartBody.FORM)
        fields["image_magic_bytes"] = info.magicBytes.toRequestBody(MultipartBody.FORM)
        fields["image_width"] = info.width.toString().toRequestBody(MultipartBody.FORM)
        fields["image_height"] = info.height.toString().toRequestBody(MultipartBody.FORM)
    }

    /**
     * Builds the record for a file already written: byte length, MD5 of the whole content, header
     * bytes as hex and dimensions, then emits an image_asset_prepared event. The passed width and
     * height are used only when both are positive. Otherwise the file is decoded for its size, and
     * if that also fails the record carries 0x0.
     */
    private fun createAssetRecord(
        file: File,
        mime: String,
        width: Int,
        height: Int,
        source: String,
        assetId: String
    ): CanonicalImageResult {
        val bytes = file.length()
        val size = width.takeIf { it > 0 && height > 0 }?.let { it to height }
            ?: decodeFileBitmap(file)?.let { it.width to it.height }
            ?: (0 to 0)
        val path = file.absolutePath
        val digest = MessageDigest.getInstance("MD5")
        // Streams the file in 8 KiB chunks so the digest never holds the whole image in memory;
        // read returns -1 at end of file, which ends the loop.
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read <= 0) {
                    break
                }
                digest.update(buffer, 0, read)
            }
        }
        // Each digest byte becomes two lowercase hex digits, giving 32 characters; the header hex
        // below uses uppercase.
        val md5 = digest.digest().joinToString("") { "%02x".format(it) }
        val width2 = size.first
        val height2 = size.second
        // Hex of the first (up to 16) bytes of the file.
        val magic = file.inputStream().use { input ->
            val buffer = ByteArray(16)
            val read = input.read(buffer)
            if (read <= 0) "" else buffer.copyOf(read).joinToString("") { "%02X".format(it) }
        }
        val info = ImageFileInfo(assetId, path, source, mime, bytes, md5, width2, height2, magic, System.currentTimeMillis())
        Analytics.track("image_asset_prepared", mapOf("asset_id" to assetId, "mime" to mime, "bytes" to bytes, "width" to width2, "height" to height2, "source" to source))
        return CanonicalImageResult(info)
    }

    /**
     * Scales the bitmap so its longer side is 1280 and saves it as JPEG quality 90 to
     * filesDir/upload_images/prefix_assetId.jpg. It returns the validated record, or null when
     * compress reports failure. The input must already be 128 to 4096 pixels per side, and any
     * exception is sent to Analytics and rethrown.
     */
    @Throws(Exception::class)
    fun prepareUploadImage(context: Context, bitmap: Bitmap, prefix: String): CanonicalImageResult? {
        var targetWidth: Int
        var targetHeight: Int
        var scale: Float
        try {
            checkDimensions(bitmap.width, bitmap.height)
            val width = bitmap.width.toFloat()
            val height = bitmap.height.toFloat()
            val targetSize = 1280
            val scaledBitmap: Bitmap
            // Scale so the longer side becomes targetSize, keeping the aspect ratio.
            if (width > height) {
                // scale is always width/height. For 2000x1000, scale 2.0 gives 1280x640; for
                // 1000x2000, the else branch gives scale 0.5 and 640x1280. Square inputs take the
                // else branch, and smaller images are scaled up to 1280 too.
                scale = width / height
                targetWidth = targetSize
                targetHeight = (targetSize / scale).toInt()
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
            } else {
                scale = width / height
                targetHeight = targetSize
                targetWidth = (targetSize * scale).toInt()
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
            }
            val assetId = UUID.randomUUID().toString()
            val outRoot = File(context.filesDir, "upload_images")
            if (!(outRoot.exists()) && !outRoot.mkdirs()) {
                throw IOException("Unable to create upload image directory")
            }
            // The asset id is placed after the last underscore, which is the pattern
            // resolveAssetId later recovers from the file name.
            val outFile = File(outRoot, "${prefix}_$assetId.jpg")
            var writtenBytes = false
            // writtenBytes is set inside the lambda because compress reports success only through
            // its return value.
            writeAtomically(outFile) { output ->
                writtenBytes = scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, output)
            }
            if (!writtenBytes) {
                return null
            }
            val result = createAssetRecord(outFile, "image/jpeg", scaledBitmap.width, scaledBitmap.height, prefix, assetId)
            // Rechecks the saved file for 2048 bytes to 8 MiB and sides of 128 to 4096. An input
            // of 4096x128, scaled to 1280x40, throws here.
            validateCanonicalJpeg(result)
            return result
        } catch (e: Exception) {
            Analytics.recordException(e)
            throw e
        }
    }

    /**
     * Returns null when the provider gives no stream or neither decoder yields a bitmap. The
     * finally block deletes the raw copy on every exit, including null returns and thrown errors.
     */
    @Throws(Exception::class)
    fun prepareFromUri(context: Context, uri: Uri, prefix: String): CanonicalImageResult? {
        var mime = "application/octet-stream"
        val assetId = UUID.randomUUID().toString()
        val rawSourceFile = File(context.cacheDir, "${prefix}_${assetId}_source.${detectUriExtension(context, uri)}")
        try {
            val bitmap: Bitmap
            val inputStream = context.contentResolver.openInputStream(uri) ?: return null
            inputStream.use { input ->
                writeAtomically(rawSourceFile) { output ->
                    input.copyTo(output)
                }
            }
            // Prefer the type sniffed from the file header, then the provider's declared type.
            mime = detectMimeType(rawSourceFile).takeIf { it != "application/octet-stream" } ?: context.contentResolver.getType(uri)?.lowercase(Locale.US) ?: mime
            if (mime == "image/gif") {
                throw IOException("Unsupported image type: $mime")
            }
            // The local copy is decoded first; Glide loading from the Uri is tried only when that
            // decode gives null.
            bitmap = decodeFileBitmap(rawSourceFile) ?: loadBitmapFromUri(context, uri) ?: return null
            return prepareUploadImage(context, bitmap, prefix)
        } catch (e: Exception) {
            Analytics.recordException(e)
            throw e
        } finally {
            rawSourceFile.delete()
        }
    }

    /**
     * The extension only names the cache copy; type detection reads the bytes. A failing content
     * query counts as no display name.
     */
    private fun detectUriExtension(context: Context, uri: Uri): String {
        val displayName = if (uri.scheme == "content") {
            runCatching {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(0) else null
                }
            }.getOrNull()
        } else {
            null
        }
        return displayName?.extensionOf()
            ?: uri.lastPathSegment?.extensionOf()
            ?: "bin"
    }

    /**
     * Returns the lowercased text after the last dot when it is 1 to 8 letters or digits,
     * otherwise null. For example, photo.JPEG gives jpeg and archive.tar.gz gives gz. A name
     * without a dot gives an empty string, which fails the pattern.
     */
    private fun String.extensionOf(): String? {
        val ext = substringAfterLast('.', "").lowercase(Locale.US)
        return ext.takeIf { it.matches("^[a-z0-9]{1,8}$".toRegex()) }
    }

    /**
     * Uses ImageDecoder on API 28 and above and BitmapFactory below. Decode exceptions are
     * reported and turned into null.
     */
    internal fun decodeFileBitmap(file: File): Bitmap? {
        return try {
            if (Build.VERSION.SDK_INT >= 28) {
                ImageDecoder.decodeBitmap(ImageDecoder.createSource(file))
            } else {
                @Suppress("DEPRECATION")
                BitmapFactory.decodeFile(file.absolutePath)
            }
        } catch (e: Exception) {
            Analytics.recordException(e)
            null
        }
    }

    /**
     * get blocks the calling thread until Glide delivers the bitmap or fails; failures are
     * reported and return null.
     */
    internal fun loadBitmapFromUri(context: Context, uri: Uri?): Bitmap? {
        return try {
            val requestManager = Glide.with(context).asBitmap()
            val request = requestManager.load(uri)
            request.submit().get()
        } catch (e: Exception) {
            Analytics.recordException(e)
            null
        }
    }

    /**
     * An empty id lets resolveAssetId take the id from the file name, or else from a hash of the
     * path.
     */
    fun prepareForUpload(context: Context, file: File): PreparedImage {
        return preparePart(context, "", file)
    }

    /**
     * Checks run in this order: sniffed type (GIF rejected), byte size, dimensions, then
     * validateCanonicalJpeg, so only JPEG files get through. Each successful call emits both
     * image_asset_prepared and image_asset_sent.
     */
    fun preparePart(context: Context, assetId: String, file: File): PreparedImage {
        val mime = detectMimeType(file)
        if (mime == "image/gif") {
            throw IOException("Unsupported image type: $mime")
        }
        checkFileSize(file.length())
        // inJustDecodeBounds reads only the header into outWidth and outHeight, without allocating
        // pixels. A full decode runs only when those come back non-positive.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        val width: Int
        val height: Int
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            width = bounds.outWidth
            height = bounds.outHeight
        } else {
            val decoded = decodeFileBitmap(file) ?: throw IOException("Invalid or corrupt image file")
            width = decoded.width
            height = decoded.height
        }
        checkDimensions(width, height)
        // The record is first built with an id derived from the path alone. The copy below
        // replaces it with the caller's id when that is not blank and keeps every other field.
        val result = createAssetRecord(file, mime, width, height, "restore", resolveAssetId(file.absolutePath, ""))
        validateCanonicalJpeg(result)
        val restoredAssetId = resolveAssetId(result.info.path, assetId)
        val source = result.info
        val info = ImageFileInfo(restoredAssetId, source.path, source.source, source.mime, source.bytes, source.md5, source.width, source.height, source.magicBytes, source.time)
        val restoredResult = CanonicalImageResult(info)
        val sourceFile = File(restoredResult.info.path)
        val body = sourceFile.asRequestBody(restoredResult.info.mime.toMediaTypeOrNull())
        // The part takes the file's own name as filename and the record's mime as its content
        // type.
        val part = MultipartBody.Part.createFormData("image", sourceFile.name, body)
        Analytics.track(
            "image_asset_sent",
            mapOf(
                "asset_id" to restoredAssetId,
                "mime" to restoredResult.info.mime,
                "bytes" to restoredResult.info.bytes,
                "stage" to "multipart_prepare"
            )
        )
        return PreparedImage(part, restoredResult)
    }

    /**
     * Chooses the asset id attached to outbound image records.
     *
     * Prefer the id passed in. Fall back to a UUID embedded in the filename only when no explicit id exists, then to a
     * deterministic path hash so the same file continues to resolve the same asset identity across repeated preparation attempts.
     */
    fun resolveAssetId(filePath: String, existingAssetId: String): String {
        if (existingAssetId.isNotBlank()) {
            return existingAssetId
        }
        if (filePath.isBlank()) {
            return ""
        }
        // For a name such as scan_<uuid>.jpg, the extension is dropped and the text after the last
        // underscore must be exactly 36 hex digits or hyphens. A name without an underscore yields
        // an empty string. In that case the id comes from nameUUIDFromBytes, an MD5-based UUID of
        // the UTF-8 path.
        val fileName = File(filePath).name
        val assetId = fileName.substringBeforeLast(".", fileName)
            .substringAfterLast('_', "")
            .takeIf { value: String -> value.matches(Regex("^[0-9a-fA-F\\-]{36}$")) }
            .orEmpty()
        if (assetId.isNotBlank()) {
            return assetId
        }
        return UUID.nameUUIDFromBytes(filePath.toByteArray(StandardCharsets.UTF_8)).toString()
    }

    /**
     * Classifies the file by up to 16 leading bytes, checking JPEG, PNG, WebP and GIF, then ftyp
     * brands. A brand containing hei is reported as HEIC before the mif check, and anything
     * unmatched or too short is application/octet-stream. checkReadableFile runs first, so
     * missing, unreadable or empty files throw instead.
     */
    fun detectMimeType(file: File): String {
        checkReadableFile(file)
        val header = file.inputStream().use { input ->
            val buffer = ByteArray(16)
            val read = input.read(buffer)
            if (read <= 0) ByteArray(0) else buffer.copyOf(read)
        }
        return when {
            header.size >= 3 && header[0] == 0xFF.toByte() && header[1] == 0xD8.toByte() && header[2] == 0xFF.toByte() -> "image/jpeg"
            header.size >= 8 && header[0] == 0x89.toByte() && header[1] == 0x50.toByte() && header[2] == 0x4E.toByte() && header[3] == 0x47.toByte() && header[4] == 0x0D.toByte() && header[5] == 0x0A.toByte() && header[6] == 0x1A.toByte() && header[7] == 0x0A.toByte() -> "image/png"
            header.size >= 12 && String(header, 0, 4, StandardCharsets.US_ASCII) == "RIFF" && String(header, 8, 4, StandardCharsets.US_ASCII) == "WEBP" -> "image/webp"
            header.size >= 6 && (String(header, 0, 6, StandardCharsets.US_ASCII) == "GIF87a" || String(header, 0, 6, StandardCharsets.US_ASCII) == "GIF89a") -> "image/gif"
            header.size >= 12 && String(header, 4, 4, StandardCharsets.US_ASCII) == "ftyp" && String(header, 8, 4, StandardCharsets.US_ASCII).lowercase(Locale.US).contains("hei") -> "image/heic"
            header.size >= 12 && String(header, 4, 4, StandardCharsets.US_ASCII) == "ftyp" && String(header, 8, 4, StandardCharsets.US_ASCII).lowercase(Locale.US).contains("mif") -> "image/heif"
            else -> "application/octet-stream"
        }
    }

    /**
     * Gives false for null, blank, missing, unreadable or empty paths, since any exception from
     * requireExistingFile is caught.
     */
    fun isReadableFile(path: String?): Boolean {
        return runCatching { requireExistingFile(path) }.isSuccess
    }

    // Maps validation failure messages to localized text; anything else gets the generic processing error.
    @JvmStatic
    fun getErrorMessage(context: Context, error: Throwable): String {
        val message = error.message.orEmpty()
        return when {
            // Matches substrings of the texts thrown by checkFileSize, checkDimensions,
            // checkReadableFile and the type checks, so editing those texts changes the mapping.
            // An empty file's message maps to image_too_small, while missing, unreadable and
            // non-canonical errors get the generic text.
            message.contains("Image file too small") || message.contains("Image dimensions too small") -> context.getString(R.string.image_too_small)
            message.contains("Image file too large") || message.contains("Image dimensions too large") -> context.getString(R.string.image_too_large)
            message.contains("Unsupported image type") -> context.getString(R.string.image_unsupported_format)
            message.contains("Invalid or corrupt image file") -> context.getString(R.string.image_load_error)
            else -> context.getString(R.string.image_processing_error)
        }
    }

    // Rejects files outside the accepted byte range.
    fun checkFileSize(bytes: Long) {
        // The upper limit is 8 * 1024 * 1024 = 8,388,608 bytes. Both limits are inclusive, so
        // exactly 2048 bytes passes.
        if (bytes < 2048) {
            throw IOException("Image file too small: ${bytes} bytes")
        }
        if (bytes > 8 * 1024 * 1024) {
            throw IOException("Image file too large: ${bytes} bytes")
        }
    }

    /**
     * Both sides must be 128 to 4096 inclusive: 128x4096 passes, while 127x500 throws too small.
     */
    fun checkDimensions(width: Int, height: Int) {
        if (width < 128 || height < 128) {
            throw IOException("Image dimensions too small: ${width}x${height}")
        }
        if (width > 4096 || height > 4096) {
            throw IOException("Image dimensions too large: ${width}x${height}")
        }
    }

    fun requireExistingFile(path: String?): File {
        // Trimming means surrounding spaces are ignored; null or blank input throws before any
        // file check.
        val trimmed = path.orEmpty().trim()
        if (trimmed.isEmpty()) {
            throw IOException("Image file missing")
        }
        val file = File(trimmed)
        checkReadableFile(file)
        return file
    }

    /**
     * Each failure throws in order: blank path, absent or not a regular file, unreadable, then
     * zero length.
     */
    fun checkReadableFile(file: File) {
        if (file.path.isBlank()) {
            throw IOException("Image file missing")
        }
        if (!file.exists() || !file.isFile) {
            throw IOException("Image file missing")
        }
        if (!file.canRead()) {
            throw IOException("Image file unreadable")
        }
        if (file.length() <= 0L) {
            throw IOException("Image file too small: ${file.length()} bytes")
        }
    }

    // Uploads are canonicalized to JPEG; any other type is rejected.
    fun validateCanonicalJpeg(result: CanonicalImageResult) {
        if (result.info.mime != "image/jpeg") {
            throw IOException("Non-canonical image type: ${result.info.mime}")
        }
        checkFileSize(result.info.bytes)
        checkDimensions(result.info.width, result.info.height)
    }

    // Writes to a temp file, forces it to disk, then renames it onto the target path; if the rename fails the
    // temp file's bytes are copied over the target instead.
    fun writeAtomically(targetFile: File, writeWithStream: (FileOutputStream) -> Unit) {
        // The temp file sits beside the target, so the rename stays within one directory. A
        // leftover from an earlier call is removed first.
        val tempFile = File(targetFile.parentFile, "${targetFile.name}.tmp")
        if (tempFile.exists()) {
            @Suppress("UnusedVariable")
            val ignoredDelete = tempFile.delete()
        }
        FileOutputStream(tempFile).use { output ->
            writeWithStream(output)
            output.flush()
            // sync pushes the bytes to storage before the rename, so the target is replaced only
            // by content already written out.
            output.fd.sync()
        }
        if (!tempFile.renameTo(targetFile)) {
            // If renameTo fails, the target is truncated, filled with the temp file's bytes
            // through a channel transfer and forced with its metadata, then the temp file is
            // deleted. After a successful rename no temp file remains.
            RandomAccessFile(targetFile, "rw").channel.use { target ->
                RandomAccessFile(tempFile, "r").channel.use { source ->
                    target.truncate(0L)
                    val ignoredTransfer = source.transferTo(0L, source.size(), target)
                    target.force(true)
                }
            }
            @Suppress("UnusedVariable")
            val ignoredDeleteAfterCopy = tempFile.delete()
        }
    }
}

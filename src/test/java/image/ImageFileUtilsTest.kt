package image

import ai.video.generator.text.video.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageFileUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun refusal(file: File): String {
        val error = assertThrows(Exception::class.java) { ImageFileUtils.prepareForUpload(app, file) }
        return ImageFileUtils.getErrorMessage(app, error)
    }

    @Test fun uploadImageIsRefusedWithTheMessageForItsFault() {
        val gif = File(app.cacheDir, "a.gif").apply { writeBytes("GIF89a".toByteArray() + ByteArray(4000)) }
        assertEquals(app.getString(R.string.image_unsupported_format), refusal(gif))
        val tiny = File(app.cacheDir, "a.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1) + ByteArray(100)) }
        assertEquals(app.getString(R.string.image_too_small), refusal(tiny))
        assertEquals(app.getString(R.string.image_processing_error), refusal(File(app.cacheDir, "missing.jpg")))
    }
}

/*
 * Handles callbacks from a ZIP extra-field walker, one call per field with its header id and data
 * size. Only the extended timestamp field is read, and its times are stored in the three shared
 * references. Other ids, and any bytes beyond the expected size, are left unread.
 */
package app.zip

import source.ZipInput
import java.io.IOException
import kotlin.jvm.internal.Ref

class ZipExtendedTimestampParser(
    val source: ZipInput,
    val modifiedTime: Ref.ObjectRef<Long>,
    val accessTime: Ref.ObjectRef<Long>,
    val createTime: Ref.ObjectRef<Long>
) : Function2<Int, Long, Unit> {
    override fun invoke(headerId: Int, dataSize: Long) {
        // Extended timestamp extra field
        if (headerId == 0x5455) {
            if (dataSize < 1) throw IOException("bad zip: extended timestamp extra too short")
            // Bit 0 marks a modified time, bit 1 an access time and bit 2 a creation time.
            val flags = source.readByte().toInt()
            val mtime = flags and 0x1 == 0x1
            val atime = flags and 0x2 == 0x2
            val ctime = flags and 0x4 == 0x4
            // For example, flags 0x03 expects 1 + 4 + 4 = 9 bytes, so a dataSize of 5 throws.
            var expectedSize = 1L
            if (mtime) expectedSize += 4L
            if (atime) expectedSize += 4L
            if (ctime) expectedSize += 4L
            if (dataSize < expectedSize) {
                throw IOException("bad zip: extended timestamp extra too short")
            }
            // Each stored time is a little-endian count of seconds, converted to milliseconds in a
            // Long so it cannot overflow.
            if (mtime) modifiedTime.element = source.readIntLe().toLong() * 1000L
            if (atime) accessTime.element = source.readIntLe().toLong() * 1000L
            if (ctime) createTime.element = source.readIntLe().toLong() * 1000L
        }
    }
}

/*
 * Holds an untyped data slot, an integer size and a mode, and their meaning depends on the
 * constructor used. It can be a growable long array (mode 7), a char buffer that strings are
 * appended to, an 8-byte scratch array for reading variable-length integers, a bitmap compressor
 * that stores format and quality, or a bottom-sheet command that passes size to A(). Every method
 * casts data to the type it expects, so calling a method that does not match how the instance was
 * built throws ClassCastException.
 */
package app.util

import android.graphics.Bitmap
import android.view.View
import bytes.MessageBuilder
import bytes.ParsableBytes
import charpool.CharPools
import charpool.PoolLimits
import com.google.android.material.bottomsheet.BottomSheetBehavior
import extract.PeekableInput
import java.io.ByteArrayOutputStream
import kotlin.math.max
import listeners.ChangeListener
import options.LoadOptions
import queues.ArrayQueue
import resources.ByteArrayResource
import transcoding.Transcoder
import viewcommands.ViewCommand

class ScratchBuffer : Transcoder<Bitmap, ByteArray>, ViewCommand {
    var mode: Int
    var data: Any? = null
    /**
     * Depending on mode, size is an element count, a compression quality, a running byte tally or
     * a 0/1 flag.
     */
    var size: Int = 0

    constructor(c: Char, mode: Int) {
        this.mode = mode
    }

    constructor(size: Int, mode: Int, data: Any?) {
        this.mode = mode
        this.data = data
        this.size = size
    }

    constructor(values: Array<Any?>, size: Int, mode: Int) {
        this.mode = mode
        this.size = size
        this.data = values
    }

    /**
     * The byte argument only selects this overload. Mode 4 prepares JPEG at quality 100 for
     * transcode, mode 7 a 32-slot long array, mode 10 size 0 and mode 12 size 255; every other
     * mode gets an 8-byte ParsableBytes for readVarLong.
     */
    constructor(b: Byte, mode: Int) {
        this.mode = mode
        when (mode) {
            4 -> {
                this.data = Bitmap.CompressFormat.JPEG
                this.size = 100
            }
            7 -> {
                this.data = LongArray(32)
            }
            10 -> {
                size = 0
            }
            12 -> {
                size = 255
                data = null
            }
            else -> {
                data = ParsableBytes(8)
            }
        }
    }

    /**
     * Compresses with the stored format and quality (size), recycles the source resource only
     * after the bytes are written, and returns them wrapped in a new ByteArrayResource.
     */
    override fun transcode(resource: ResourceHandle<Bitmap>, options: LoadOptions): ResourceHandle<ByteArray> {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val bitmap = resource.get() as Bitmap
        bitmap.compress(data as Bitmap.CompressFormat, size, byteArrayOutputStream)
        resource.recycle()
        return ByteArrayResource(byteArrayOutputStream.toByteArray())
    }

    constructor(capacity: Int) {
        mode = 7
        data = LongArray(capacity)
        size = 0
    }

    /**
     * Doubles capacity when full: a 32-slot array holding 32 values grows to 64 before the 33rd is
     * stored.
     */
    fun appendLong(longLittleEndian: Long) {
        val longs = data as LongArray
        if (size == longs.size)
            data = longs.copyOf(2 * size)

        (data as LongArray)[size++] = longLittleEndian
    }

    /**
     * Grows to the larger of double capacity and the exact need: with capacity 32, size 30 and 50
     * new values, newLength 80 exceeds 64, so the array becomes 80 slots.
     */
    fun appendLongs(values: LongArray) {
        val data = this.data as LongArray
        val newLength = size + values.size
        if (newLength > data.size) {
            this.data = data.copyOf(max(data.size * 2, newLength))
        }
        values.copyInto(this.data as LongArray, size, 0, values.size)
        size = newLength
    }

    /**
     * Grows when capacity is at most start plus length, to the larger of twice charAtStart and the
     * required size: 10 chars used plus 4 more in a 14-char array grows it to 20.
     */
    fun ensureCharCapacity(charAtStart: Int, resultLen: Int) {
        val requiredCapacity: Int = charAtStart + resultLen
        if ((data as CharArray).size
            <= requiredCapacity
        )
            data = (data as CharArray).copyOf(if (requiredCapacity < charAtStart * 2) charAtStart * 2 else requiredCapacity)
    }

    /**
     * Synchronized on this instance; no other method here that changes size is synchronized.
     */
    @Synchronized
    fun increment() {
        size++
    }

    /**
     * Bounds are checked against size rather than the array length, so slots past size are never
     * returned.
     */
    fun valueAt(index: Int): Long {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException(
                MessageBuilder.withIndex(index, "Invalid index ", ", size is ").append(size).toString()
            )
        }
        return (data as LongArray)[index]
    }

    override fun onViewSelected(view: View): Boolean {

        (data as BottomSheetBehavior<*>).A(size)

        return true
    }

    fun hasListener(): Boolean {

        return ((data as ChangeListener?) != null)
    }

    fun readVarLong(input: PeekableInput): Long {
        val scratch = data as ParsableBytes
        val bytes = scratch.data
        var i = 0
        // A zero leading byte has no marker bit and returns Long.MIN_VALUE without adding to size.
        input.peekFully(bytes, 0, 1, false)
        val firstByte = scratch.data[0].toInt() and 0xff
        if (firstByte == 0) {
            return Long.MIN_VALUE
        }
        // The position of the first set bit in the leading byte gives the number of extra bytes.
        var mask = 128
        var length = 0
        // The loop ends because firstByte is nonzero, so at most 7 extra bytes follow, filling
        // indexes 1..7 of the 8-byte array.
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            length++
        }
        // Example: bytes 0x41 0x23. The marker is found at mask 0x40 after one shift, so length is
        // 1; clearing it leaves 0x01, and appending 0x23 gives 0x0123 = 291, with size growing by
        // 2.
        var value = (firstByte and mask.inv()).toLong()
        input.peekFully(scratch.data, 1, length, false)
        while (i < length) {
            val current = scratch.data
            i++
            value = (current[i].toInt() and 0xff).toLong() + (value shl 8)
        }
        size = length + 1 + size
        return value.toLong()
    }

    fun recycleChars() {
        val pool = CharPools.shared
        val chars = data as CharArray
        synchronized(pool) {
            val total = pool.totalChars
            // The array goes back to the shared pool only if the pool total stays below
            // PoolLimits.maxChars; otherwise it is not pooled.
            if (chars.size + total < PoolLimits.maxChars) {
                pool.totalChars = total + chars.size
                (pool.arrays as ArrayQueue<CharArray>).addLast(chars)
            }
        }
    }

    fun appendText(text: String) {
        val length = text.length
        // An empty string returns before any capacity check or copy.
        if (length == 0) return
        this.ensureCharCapacity(this.size, length)
        text.toCharArray(destination = (this.data as CharArray), destinationOffset = this.size, startIndex = 0, endIndex = text.length)
        this.size = this.size + length
    }

    override fun toString(): String {
        return when (mode) {
            // Only mode 3 turns the first size chars into a String.
            3 -> String(data as CharArray, 0, size)
            else -> super.toString()
        }
    }

    /**
     * Mode 11 flag: size is 1 if any of the three booleans is true, otherwise 0.
     */
    constructor(b: Boolean, b1: Boolean, b2: Boolean) {
        mode = 11
        size = if (b || b1 || b2) {
            1
        } else {
            0
        }
    }
}

package util.search

object SortedSearch {
    val EMPTY_INTS = IntArray(0)
    val EMPTY_LONGS = LongArray(0)
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    // Binary search over the first `size` elements; returns the index or the inverted insertion point.
    fun searchInt(size: Int, value: Int, array: IntArray): Int {
        var low = 0
        var high = size - 1

        while(low <= high) {
            // `+` binds tighter than infix `ushr`, so this is (low + high) ushr 1, and the
            // unsigned shift keeps the midpoint right even if the sum overflows.
            val mid = low + high ushr 1
            val midValue = array[mid]
            if (midValue < value) {
                low = mid + 1
            } else {
                if (midValue <= value) {
                    return mid
                }

                high = mid - 1
            }
        }

        // Not found: low is the insertion point and inv() gives -(low + 1), e.g. insertion at 2
        // returns -3; size 0 returns -1.
        return low.inv()
    }

    // Binary search over the first `size` elements; returns the index or the inverted insertion point.
    fun searchLong(array: LongArray, size: Int, value: Long): Int {
        var low = 0
        var high = size - 1

        while(low <= high) {
            val mid = low + high ushr 1
            val midValue = array[mid]
            if (midValue < value) {
                low = mid + 1
            } else {
                if (midValue <= value) {
                    return mid
                }

                high = mid - 1
            }
        }

        return low.inv()
    }
}

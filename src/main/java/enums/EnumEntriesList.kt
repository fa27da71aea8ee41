/*
 * Exposes an enum's constants as a read-only list, finding elements by ordinal instead of
 * scanning, and serializes through a proxy that carries only the enum class.
 */
package enums

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int get() = entries.size

    override fun get(index: Int): T = entries[index]

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // An ordinal outside the array or at a different constant gives -1.
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    /**
     * Constants are unique, so the first and last index coincide.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

    override fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) == element

    private fun writeReplace(): Any = EnumEntriesSerialized(entries)

    @Suppress("UNUSED_PARAMETER")
    private fun readObject(stream: ObjectInputStream): Unit =
        throw InvalidObjectException("Deserialization is supported via proxy only")

}

/*
 * Serialization proxy keeping only the enum's class; reading rebuilds the list from that class's
 * constants.
 */
package enums

import java.io.Serializable

internal class EnumEntriesSerialized<T : Enum<T>>(entries: Array<T>) : Serializable {
    private val enumClass: Class<T> = entries::class.java.componentType as Class<T>

    private fun readResolve(): Any = EnumEntriesList(enumClass.enumConstants as Array<T>)

    private companion object {
        const val serialVersionUID: Long = 0L
    }
}

/*
 * Pairs a string key with a nullable long value; equality compares both.
 */
package app.holder

data class Preference(
    @JvmField
    val key: String,
    @JvmField
    val value: Long?
)

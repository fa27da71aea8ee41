/*
 * Groups small stateless helpers: byte-unit sizes, a hash combiner, a BillingResult builder,
 * string concatenation around numbers and builders, an Adjust event call and a name lookup for
 * kind codes.
 */
package app.util4

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.BillingResult

import image.EventNames

import java.util.Collections
import java.util.HashMap
import java.util.Locale

object Logger {
    // Bytes per unit, from the largest unit (1) down to single bytes (5)
    fun unitBytes(unit: Int): Long = when (unit) {
        // Unit 1 is 1024^4 = 1,099,511,627,776 bytes; any value outside 1..5 reaches the else
        // branch and throws NullPointerException.
        1 -> 1024L * 1024L * 1024L * 1024L
        2 -> 1024L * 1024L * 1024L
        3 -> 1024L * 1024L
        4 -> 1024L
        5 -> 1L
        else -> throw NullPointerException()
    }

    /**
     * Int arithmetic wraps on overflow; value 5, seed 3 and multiplier 31 give (5 + 3) * 31 = 248.
     */
    fun combineHash(value: Long, seed: Int, multiplier: Int): Int {
        return (value.hashCode() + seed) * multiplier
    }

    fun billingResult(responseCode: Int, debugMessage: String) = BillingResult.newBuilder()
        .setResponseCode(responseCode)
        .setDebugMessage(debugMessage)
        .build()

    /**
     * separator1 leads and separator2 sits between the numbers: (3, 4, "[", ",") gives "[3,4".
     */
    fun formatPair(first: Int, second: Int, separator1: String, separator2: String): String {
        return StringBuilder(separator1).append(first).append(separator2).append(second).toString()
    }

    fun prefixInt(number: Int, suffix: String): String {
        return number.toString() + suffix
    }

    fun joinWithInt(num: Int, prefix: String, suffix: String): String {
        return StringBuilder(prefix).append(num).append(suffix).toString()
    }

    fun joinWithLong(num: Long, prefix: String, suffix: String): String {
        return StringBuilder(prefix).append(num).append(suffix).toString()
    }

    /**
     * Appends to the caller's builder, so the returned string includes whatever the builder held
     * before.
     */
    fun appendLongAndString(num: Long, suffix: String, builder: StringBuilder): String {
        builder.append(num)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * Uses the boxed runtime class, so 5 gives "java.lang.Integer" followed by suffix.
     */
    fun appendClassName(obj: Number, suffix: String): String {
        return obj.javaClass.name + suffix
    }

    fun concat2(prefix: String, suffix: String): String {
        return prefix + suffix
    }

    fun appendAll(builder: StringBuilder, a: String, b: String, c: String): String {
        builder.append(a)
        builder.append(b)
        builder.append(c)
        return builder.toString()
    }

    /**
     * Returns b lowercased with targetLocale's rules; under a Turkish locale "I" becomes dotless
     * "ı".
     */
    fun toLowerCaseIn(locale: Locale, a: String, b: String, targetLocale: Locale, c: String): String {
        return b.lowercase(targetLocale)
    }

    fun startBuilder(initial: String): StringBuilder {
        return StringBuilder().append(initial)
    }

    fun concatTwo(a: String, b: String): StringBuilder {
        return StringBuilder().append(a).append(b)
    }

    /**
     * Copies into a new HashMap before wrapping, so later changes to the argument do not show
     * through.
     */
    fun unmodifiableCopy(map: HashMap<*, *>): Map<Any?, Any?> {
        return Collections.unmodifiableMap(HashMap<Any?, Any?>(map))
    }

    /**
     * Existing keys are overwritten, and if key1 equals key2 the index value wins.
     */
    fun putTwo(typeCode: Int, map: HashMap<String, Int>, key1: String, index: Int, key2: String) {
        map[key1] = typeCode
        map[key2] = index
    }

    @JvmStatic
    fun trackEventWithLog(eventName: String, text: String, event: EventNames, s: String) {
        Adjust.trackEvent(AdjustEvent(eventName))
        StringBuilder(text).append(event).toString()
    }

    /** The same Adjust tracking call, under the name PWActivity uses. */
    @JvmStatic
    fun trackAdjustEvent(eventName: String, text: String, event: EventNames, s: String) =
        trackEventWithLog(eventName, text, event, s)

    fun concatBuilder(a: String, b: String): String {
        return StringBuilder(a).append(b).toString()
    }

    /**
     * Unknown codes return the text "null", not a null reference.
     */
    fun kindName(kind: Int): String = when (kind) {
        1 -> "DECLARATION"
        2 -> "FAKE_OVERRIDE"
        3 -> "DELEGATION"
        4 -> "SYNTHESIZED"
        else -> "null"
    }
}

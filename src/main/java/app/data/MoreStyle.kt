/*
 * Pairs a prompt with a code, held in memory by AppPreferences.moreStyle, and Serializable.
 */
package app.data

import java.io.Serializable

data class MoreStyle(
    var prompt: String = "",
    var code: String = ""
) : Serializable

/*
 * Captures the generic type ArrayList<String> so Gson can parse a JSON string array into it.
 */
package app.ui.actions

import com.google.gson.reflect.TypeToken

class StringListTypeToken2 : TypeToken<ArrayList<String>>() {
}

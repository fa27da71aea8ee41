/*
 * Captures ArrayList<String> as a runtime generic Type for Gson deserialization.
 */
package app.ui.actions

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class StringListTypeToken : TypeToken<ArrayList<String>>()

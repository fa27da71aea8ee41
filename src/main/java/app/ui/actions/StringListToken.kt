/*
 * Gson type token that carries the generic type ArrayList<String>.
 */
package app.ui.actions

import java.util.ArrayList

internal class StringListToken : com.google.gson.reflect.TypeToken<ArrayList<String>>()

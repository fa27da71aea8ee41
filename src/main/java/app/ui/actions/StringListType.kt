/*
 * A Gson TypeToken subclass that keeps ArrayList<String> available for deserialization.
 */
package app.ui.actions

import com.google.gson.reflect.TypeToken

class StringListType  : TypeToken<ArrayList<String>>()

package app.ui.actions

import android.content.Context
import android.net.Uri

/**
 * The file path ("_data" column) of the first row a content query gives, or null (the obfuscated
 * query helper SaveBitmapTask calls).
 */
fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
    if (uri == null) return null
    context.contentResolver.query(uri, arrayOf("_data"), selection, selectionArgs, null)?.use { cursor ->
        if (cursor.moveToFirst()) return cursor.getString(cursor.getColumnIndexOrThrow("_data"))
    }
    return null
}

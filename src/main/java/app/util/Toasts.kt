package app.util

import android.content.Context
import android.widget.Toast

/** Shows [message] as a toast; [short] picks the short duration. Null or empty messages are skipped. */
fun showToast(context: Context?, message: String?, short: Boolean) {
    if (context == null || message.isNullOrEmpty()) return
    Toast.makeText(context, message, if (short) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
}

/*
 * Action 0 closes the report dialog; any other action joins the selected reasons and typed text
 * into one string, hands it to the callback and closes.
 */
package app.dialog

import android.view.View

class FeedbackButtonListener(private val dialog: ReportDialog, private val action: Int) : (View) -> Unit {
    override operator fun invoke(p1: View) {
    when (action) {
        0 -> {
        dialog.dismiss()
        return
        }

        else -> {
        // An empty selection ignores the click and leaves the dialog open.
        if (dialog.selectedReasons.isEmpty()) return
        val customText = dialog.binding.queryInput.text.toString().trim()

        // Build standard reasons string
        val prefixReasons = dialog.selectedReasons
            .filter { it != FeedbackReason.Other }.joinToString("; ") { it.name }

        // Build "Other" part; without "Other", the text is left out
        val otherPart = if (dialog.selectedReasons.contains(FeedbackReason.Other)) {
        var result = "Other_"
        if (customText.isNotEmpty()) result += customText
        result
        } else {
        null
        }

        // Combine parts
        val finalString = buildString {
        // Other always goes last: UnsuitableContent plus Other with text "spam" give
        // "UnsuitableContent; Other_spam", and Other alone with no text gives "Other_".
        if (prefixReasons.isNotEmpty()) append(prefixReasons)
        if (otherPart != null) {
        if (isNotEmpty()) append("; ")
        append(otherPart)
        }
        }

        dialog.callback?.onMessage(finalString)
        // Dismissing runs ReportDialog.onDismiss, so callback.close() follows onMessage.
        dialog.dismiss()
        return
        }
    }
    }
}

package app.dialog

import android.view.View
import app.video.lambdas.DatabaseAndPaywallLambda

class FeedbackButtonListener(private val dialog: ReportDialog, private val action: Int) : (View) -> Unit {
    override operator fun invoke(p1: View) {
    when (action) {
        0 -> {
        dialog.dismiss()
        return
        }

        else -> {
        if (dialog.selectedReasons.isEmpty()) return
        val customText = dialog.binding.queryInput.text.toString().trim()

        // Build standard reasons string
        val prefixReasons = dialog.selectedReasons
            .filter { it != FeedbackReason.Other }.joinToString("; ", transform = DatabaseAndPaywallLambda(28))

        // Build "Other" part; without "Other", non-empty text yields Unit rather than the text
        val otherPart = if (dialog.selectedReasons.contains(FeedbackReason.Other)) {
        var result = "Other_"
        if (customText.isNotEmpty()) result += customText
        result
        } else {
        if (customText.isNotEmpty()) {
        Unit
        } else {
        null
        }
        }

        // Combine parts
        val finalString = buildString {
        if (prefixReasons.isNotEmpty()) append(prefixReasons)
        if (otherPart != null) {
        if (isNotEmpty()) append("; ")
        append(otherPart)
        }
        }

        dialog.callback?.onMessage(finalString)
        dialog.dismiss()
        return
        }
    }
    }
}

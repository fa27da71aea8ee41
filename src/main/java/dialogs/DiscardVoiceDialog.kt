package dialogs

import ai.video.generator.text.video.R
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import media.DiscardListener

/** Asks before the storage permission request; its OK runs [listener]. */
class DiscardVoiceDialog : DialogFragment() {
    var listener: DiscardListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.inspiration_storage_permission)
            .setPositiveButton(R.string.collection_ok) { _, _ -> listener?.onConfirm() }
            .create()
}

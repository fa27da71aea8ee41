package app.dialog

import ai.video.generator.text.video.R
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** One-button info dialog: a tapped image whose template the app no longer has is not supported. */
class InfoDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.collection_not_supported)
            .setPositiveButton(R.string.collection_ok) { _, _ -> dismiss() }
            .create()
}

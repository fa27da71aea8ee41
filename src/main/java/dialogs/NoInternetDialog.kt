package dialogs

import app.dialog.AdHolder
import binding.NoInternetDialogBinding

/** Tells the user there is no connection; its one button closes it. */
class NoInternetDialog : AdHolder<NoInternetDialogBinding>() {
    override fun createBinding(): NoInternetDialogBinding = NoInternetDialogBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.okButton.setOnClickListener { dismiss() }
    }
}

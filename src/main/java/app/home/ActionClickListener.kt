/*
 * Dispatches a click by the action code given at construction: 0 opens the paywall, 1 clears the
 * stored prompt and search text, and any other value stops observing before launching
 * ArtFragmentAction on the IO dispatcher.
 */
package app.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.paywall.PaywallDeepLinks
import app.ui.binding.EmptyStateBinding
import app.video.lambdas.DatabaseAndPaywallLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActionClickListener(private val fragment: AiArtFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> PaywallDeepLinks.open(fragment.requireActivity(), null, DatabaseAndPaywallLambda(29))
            // Does nothing when the binding is null.
            1 -> (fragment.binding as EmptyStateBinding?)?.let { emptyStateBinding ->
                fragment.lastPrompt = ""
                emptyStateBinding.searchInput.setText("")
            }

            else -> {
                fragment.stopObserving()
                fragment.lifecycleScope.launch(Dispatchers.IO) { ArtFragmentAction(fragment)() }
            }
        }
    }
}

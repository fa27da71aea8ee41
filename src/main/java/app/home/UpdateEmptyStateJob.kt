/*
 * After a 100 ms delay, shows the empty view if the prompt holds only whitespace and the filled
 * view otherwise, and does nothing if the binding is gone.
 */
package app.home

import android.view.View
import databinding.EmptyStateBinding
import kotlinx.coroutines.delay

class UpdateEmptyStateJob(private val owner: AiArtFragment) {
    suspend fun run() {
        delay(100)
        val binding = this.owner.binding as EmptyStateBinding?
        if (binding != null) {
            // Only leading whitespace is dropped, so "  " becomes empty while " a " counts as
            // filled.
            val promptText = binding.promptInput.text.toString().dropWhile { it.isWhitespace() }
            if (promptText.isEmpty()) {
                // The binding is read again before each update, and a null binding ends the call
                // without changing anything.
                val binding2 = this.owner.binding as EmptyStateBinding?
                if (binding2 != null) {
                    binding2.emptyView.visibility = View.VISIBLE
                    binding2.filledView.visibility = View.GONE
                    return
                }
                return
            }
            val binding3 = this.owner.binding as EmptyStateBinding?
            if (binding3 != null) {
                binding3.emptyView.visibility = View.GONE
                binding3.filledView.visibility = View.VISIBLE
            }
        }
    }
}

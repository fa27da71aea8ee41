/*
 * Sends text-change events from several inputs to per-screen updates chosen by kind.
 * afterTextChanged serves kinds 0, 1 and 4: a hint toggle, a text input layout refresh, and the
 * upload dialog's tint and error reset. onTextChanged serves kind 2, kinds 5 and 6, and any other
 * value not listed, updating character counters and content visibility; beforeTextChanged is
 * empty.
 */
package app.textwatch

import ai.video.generator.text.video.ui.activity.AirArtMoreActivity
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.dialog.UploadDialogFragment
import app.home.AiArtFragment
import app.home.GalleryFragment
import app.home.HomeFragment2
import app.home.UpdateEmptyStateJob
import app.ui.binding.ArtFragmentBinding
import app.ui.binding.ButtonBinding
import app.ui.binding.EmptyStateBinding
import app.ui.binding.UploadDialogBinding
import app.util4.Logger
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch

/**
 * kind picks both the target type and the behaviour; target must match it, or the cast throws
 * ClassCastException. The feedback screen's watcher (kind 3) is FeedbackTextWatcher.
 */
class FieldTextWatcher(private val target: Any, private val kind: Int) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                val toggle = target as InputIconToggle
                // The hint changes only while the layout has no suffix text; it shows when the
                // field has focus and holds at least one character, e.g. focused with "a" shows
                // it, unfocused hides it. s!! throws if the editable is null.
                if (toggle.inputLayout.getSuffixText() == null) {
                    toggle.setHintVisible(toggle.inputLayout.hasFocus() && s!!.length > 0)
                }
            }
            1 -> {
                val textInput = target as TextInputLayout
                // Lengths go to n and t only when j and q are set; s!! throws on a null editable.
                textInput.s(!textInput.L0, false)
                if (textInput.j) {
                    textInput.n(s!!.length)
                }
                if (textInput.q) {
                    textInput.t(s!!.length)
                }
            }
            2 -> {}
            4 -> {
                // Blank counts as empty, so whitespace-only text keeps the fixed tint while any
                // visible character clears it with null; the error text turns INVISIBLE, keeping
                // its space.
                val hasText = s != null && !s.isBlank()
                val dialog = target as UploadDialogFragment
                (dialog.requireBinding() as UploadDialogBinding).tintTarget.setBackgroundTintList(if (hasText) null else ColorStateList.valueOf(Color.parseColor("#2B2B2B")))
                (dialog.requireBinding() as UploadDialogBinding).errorText.setVisibility(View.INVISIBLE)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0, 1 -> {}
            2 -> (target as AirArtMoreActivity).updateState()
            4 -> {}
            5 -> {
                // A null sequence counts as length 0.
                val length = s?.length ?: 0
                val fragment = target as HomeFragment2
                val currentBinding = fragment.binding!!
                (currentBinding as EmptyStateBinding).emptyText.setText("${Logger.prefixInt(length, "/500")}")
                // Cancelling the previous job before launching leaves at most one job from this
                // watcher pending at a time; the view lifecycle scope cancels it when the view is
                // destroyed.
                fragment.pendingJob?.cancel()
                val lifecycle = fragment.viewLifecycleOwner
                fragment.pendingJob = lifecycle.lifecycleScope.launch {
                    UpdateEmptyStateJob(fragment)
                }
            }
            6 -> {
                val fragment = target as GalleryFragment
                // A null sequence prints as "null/…" because s?.length interpolates as null; 12
                // characters with maxLength 200 gives "12/200".
                val currentBinding = fragment.binding!!
                (currentBinding as ButtonBinding).countText.setText("${s?.length}/${fragment.maxLength}")
                fragment.refreshCounter()
            }
            else -> {
                val fragment = target as AiArtFragment
                val currentBinding = fragment.binding!!
                (currentBinding as ArtFragmentBinding).counterText.setText("${s?.length}/${fragment.maxPromptLength}")
                // The visibility swap reads the prompt field's trimmed text rather than s, so "
                // " keeps the placeholder shown and content hidden; a null binding skips the swap.
                val binding = fragment.binding as ArtFragmentBinding?
                if (binding != null) {
                    if (binding.promptInput.text.toString().trim().length > 0) {
                        val currentBinding2 = fragment.binding!!
                        (currentBinding2 as ArtFragmentBinding).placeholderView.setVisibility(View.GONE)
                        val currentBinding3 = fragment.binding!!
                        (currentBinding3 as ArtFragmentBinding).contentView.setVisibility(View.VISIBLE)
                    } else {
                        val currentBinding4 = fragment.binding!!
                        (currentBinding4 as ArtFragmentBinding).placeholderView.setVisibility(View.VISIBLE)
                        val currentBinding5 = fragment.binding!!
                        (currentBinding5 as ArtFragmentBinding).contentView.setVisibility(View.GONE)
                    }
                }
            }
        }
    }
}

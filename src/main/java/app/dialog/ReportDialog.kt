/*
 * A cancellable feedback dialog where five tappable rows toggle reasons in selectedReasons. Each
 * toggle redraws the check icons and the submit button, and toggling Other also switches the text
 * input between editable and greyed out. Back and submit clicks go through FeedbackButtonListener,
 * which reads selectedReasons and queryInput directly. Every dismissal ends in callback.close().
 */
package app.dialog

import ai.video.generator.text.video.R
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import app.ui.binding.SearchBarBinding
import app.utils.setOnClick

class ReportDialog : AdHolder<SearchBarBinding>() {
    // 当前选中的反馈原因。
    val selectedReasons = mutableSetOf<FeedbackReason>()
    // 提交反馈和弹窗关闭时的回调。
    var callback: MessageDialogCallback? = null

    override fun createBinding(): SearchBarBinding {
        return SearchBarBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // Rows only toggle their reason; the tap order sets the order of reasons in the submitted
        // string, since mutableSetOf keeps insertion order.
        binding.historyContainer.setOnClickListener { toggleReason(FeedbackReason.ItWellDone) }
        binding.chipContainer.setOnClickListener { toggleReason(FeedbackReason.UnsuitableContent) }
        binding.sortContainer.setOnClickListener { toggleReason(FeedbackReason.TheResultIsInaccurate) }
        binding.filterContainer.setOnClickListener { toggleReason(FeedbackReason.ReportOffensiveOrHarmfulContent) }
        binding.searchContainer.setOnClickListener { toggleReason(FeedbackReason.Other) }

        // Handle clicking the EditText
        binding.queryInput.setOnTouchListener { _, event ->
            if (selectedReasons.contains(FeedbackReason.Other)) {
                // Focus is requested only on finger lift, once per tap rather than on every move
                // event.
                if (event.action == MotionEvent.ACTION_UP) {
                    binding.queryInput.requestFocus()
                }
                false // Allow normal touch handling
            } else {
                // If "Other" is not selected, don't allow interaction
                true // Consume the touch event
            }
        }

        // Back button
        binding.backIcon.setOnClick(FeedbackButtonListener(this, 0))

        // Submit button
        binding.titleText.setOnClick(FeedbackButtonListener(this, 1))
    }

    /**
     * Adds the reason if absent and removes it if present, then refreshes icons and the submit
     * button; the input is updated only when Other changes, so toggling other rows does not move
     * focus or the keyboard.
     */
    fun toggleReason(reason: FeedbackReason) {
        if (selectedReasons.contains(reason)) {
            selectedReasons.remove(reason)
        } else {
            selectedReasons.add(reason)
        }

        // Update chip icon
        updateReasonIcons()

        // Update submit button state
        updateSubmitState()

        if (reason == FeedbackReason.Other) {
            updateOtherInput()
        }
    }

    /**
     * Sets the input's editability from whether Other is selected; it stays enabled and clickable
     * so the touch listener set in setupViews still receives touches and decides whether to
     * consume them.
     */
    fun updateOtherInput() {
        val enabled = selectedReasons.contains(FeedbackReason.Other)
        val input = binding.queryInput
        input.isEnabled = true
        input.isClickable = true
        // Disable writing when "Other" is not selected
        input.isFocusable = enabled
        input.isFocusableInTouchMode = enabled
        input.isCursorVisible = enabled

        if (enabled) {
            // Set text color when enabled
            input.setTextColor(input.resources.getColor(R.color.white, null))
            // Focus to show cursor and enable typing
            input.requestFocus()
            // Posted so the keyboard request runs on a later main-thread pass, after the focus
            // request has been handled.
            input.post {
                val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            }
        } else {
            // Clear focus and set hint color when disabled
            input.clearFocus()
            // Typed text is kept when Other is deselected; FeedbackButtonListener uses it only if
            // Other is selected at submit time.
            input.setTextColor(input.resources.getColor(R.color.gray_80, null))
            // Ensure keyboard is hidden
            val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(input.windowToken, 0)
        }
    }

    /**
     * The submit button is clickable only with at least one reason; FeedbackButtonListener also
     * returns early on an empty set, so a submit with nothing selected sends nothing.
     */
    fun updateSubmitState() {
        val enabled = selectedReasons.isNotEmpty()
        val title = binding.titleText
        // Enabled and disabled states use different drawables
        title.setBackgroundResource(
            if (enabled) R.drawable.message_background_enabled else R.drawable.message_background_disabled
        )
        title.isActivated = enabled
        title.isClickable = enabled
    }

    fun updateReasonIcons() {
        binding.moreIcon.setImageResource(
            if (FeedbackReason.ItWellDone in selectedReasons) R.drawable.message_selected else R.drawable.message_select
        )
        binding.closeIcon.setImageResource(
            if (FeedbackReason.UnsuitableContent in selectedReasons) R.drawable.message_selected else R.drawable.message_select
        )
        binding.searchIcon.setImageResource(
            if (FeedbackReason.TheResultIsInaccurate in selectedReasons) R.drawable.message_selected else R.drawable.message_select
        )
        binding.micIcon.setImageResource(
            if (FeedbackReason.ReportOffensiveOrHarmfulContent in selectedReasons) R.drawable.message_selected else R.drawable.message_select
        )
        binding.clearIcon.setImageResource(
            if (FeedbackReason.Other in selectedReasons) R.drawable.message_selected else R.drawable.message_select
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Cancellable, so back press and outside taps also close it and reach onDismiss.
        isCancelable = true
        // Center the dialog
        dialog.window!!.setGravity(Gravity.CENTER)
        return dialog
    }

    // Notify the callback whenever the dialog is closed
    override fun onDismiss(dialog: DialogInterface) {
        // After a submit this follows onMessage, since FeedbackButtonListener dismisses after
        // sending.
        super.onDismiss(dialog)
        callback?.close()
    }
}

/*
 * Feedback screen where the user types free text and picks one of five reasons, each a
 * FeedbackType value. selectedReason is the shared state: FeedbackClickListener objects change it,
 * and updateReasonBackgrounds and updateSubmitIcon redraw the screen from it. The input field also
 * has a FeedbackTextWatcher and a FeedbackFocusHandler. onStop resets the form only when
 * pendingReset is set. Touches that no view consumes remove the input's focus styling and hide the
 * keyboard.
 */
package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import analytics.Analytics
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import app.ui.actions.BaseActivity
import app.ui.actions.FeedbackClickListener
import common.FeedbackType
import app.ui.actions.FeedbackFocusHandler
import databinding.FeedbackViewHolder
import app.textwatch.FeedbackTextWatcher
import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * createBinding below provides the FeedbackViewHolder that every method here reads through
 * binding.
 */
class FeedbackActivity : BaseActivity<FeedbackViewHolder>() {
    /**
     * Read in onStop: while it is true, every stop clears the text and the selected reason.
     */
    var pendingReset = false

    /**
     * None means no reason is chosen. Both redraw methods read this value, so it must be set
     * before calling them.
     */
    var selectedReason: FeedbackType = FeedbackType.None

    /**
     * The active send icon depends only on whether a reason is chosen, not on the typed text. For
     * example, typed text with selectedReason None still shows ic_send_inactive.
     */
    fun updateSubmitIcon() {
        val hasText = selectedReason != FeedbackType.None
        binding!!.ivSubmit.setImageResource(
            if (hasText) {
                R.drawable.ic_send
            } else {
                R.drawable.ic_send_inactive
            }
        )
    }

    /**
     * Each of the five reason icons gets bg_selected_button only when it matches selectedReason,
     * so at most one is highlighted, and with None all of them use bg_main_button_active. Call
     * this after every change to selectedReason.
     */
    fun updateReasonBackgrounds() {
        binding!!.icTooManyAds.setBackgroundResource(
            if (selectedReason == FeedbackType.TooManyAds) {
                R.drawable.bg_selected_button
            } else {
                R.drawable.bg_main_button_active
            }
        )
        binding!!.icLowVisualQuality.setBackgroundResource(
            if (selectedReason == FeedbackType.LowVisualQuality) {
                R.drawable.bg_selected_button
            } else {
                R.drawable.bg_main_button_active
            }
        )
        binding!!.icBugsCrash.setBackgroundResource(
            if (selectedReason == FeedbackType.BugCrashes) {
                R.drawable.bg_selected_button
            } else {
                R.drawable.bg_main_button_active
            }
        )
        binding!!.icInaccuratePromptInterpretation.setBackgroundResource(
            if (selectedReason == FeedbackType.InaccuratePromptInterpretation) {
                R.drawable.bg_selected_button
            } else {
                R.drawable.bg_main_button_active
            }
        )
        binding!!.icOther.setBackgroundResource(
            if (selectedReason == FeedbackType.Other) {
                R.drawable.bg_selected_button
            } else {
                R.drawable.bg_main_button_active
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Code 0 is the back action.
        binding!!.backButton.setOnClickListener(FeedbackClickListener(this, 0))

        // The watcher and focus handler are separate from the
        // FeedbackClickListener codes 0 to 7 below (0 back, 1 input, 2 submit, 3 to 7 the reasons).
        binding!!.feedback.addTextChangedListener(FeedbackTextWatcher(this))
        // Set on the field itself, apart from the click listeners, so focus changes from the
        // keyboard or from tapping are handled too.
        binding!!.feedback.onFocusChangeListener = FeedbackFocusHandler(this)

        binding!!.feedbackEditLayout.setOnClickListener(FeedbackClickListener(this, 1))
        binding!!.selectTooManyAds.setOnClickListener(FeedbackClickListener(this, 3))
        binding?.selectLowVisualQuality?.setOnClickListener(FeedbackClickListener(this, 4))
        binding?.selectBugsCrash?.setOnClickListener(FeedbackClickListener(this, 5))
        binding?.selectInaccuratePromptInterpretation?.setOnClickListener(FeedbackClickListener(this, 6))
        binding?.selectOther?.setOnClickListener(FeedbackClickListener(this, 7))

        // The submit layout (send icon and label); FeedbackClickListener's code 2 is submit.
        binding?.deleteButton?.setOnClickListener(FeedbackClickListener(this, 2))

        // selectedReason starts as None, so the screen opens with the inactive send icon.
        updateSubmitIcon()
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreen("FeedbackScreen", "FeedbackActivity")
    }

    /**
     * The order matters. Clearing the text first also sends the change to FeedbackTextWatcher, and
     * the reason is reset before both redraws so they read None.
     */
    override fun onStop() {
        super.onStop()
        if (pendingReset) {
            binding!!.feedback.setText("")
            selectedReason = FeedbackType.None
            updateReasonBackgrounds()
            updateSubmitIcon()
        }
    }

    /**
     * An activity's onTouchEvent only gets touches that no view consumed, such as taps on empty
     * space. Returning true consumes them.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Restores the input's default background and hides its cursor, undoing the focused look.
        binding!!.feedbackEditLayout.setBackgroundResource(R.drawable.bg_feedback_input)

        binding!!.feedback.isCursorVisible = false

        // Hide the keyboard
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Copies the focused view into a local so it is read only once. With no focus or no window
        // token, the keyboard is left alone.
        val currentFocus = currentFocus
        if (currentFocus != null) {
            val token = currentFocus.windowToken
            if (token != null) {
                // Flags 0 means the keyboard is hidden with no extra conditions.
                imm.hideSoftInputFromWindow(token, 0)
            }
        }

        return true
    }

    /**
     * Inflates activity_feedback without a parent and checks each required child in a fixed order.
     * i holds the id under check, so the exception names the first missing view. For example, a
     * layout without ivSubmit fails with R.id.ivSubmit in the message.
     */
    override fun createBinding(): FeedbackViewHolder {
        val inflated = layoutInflater.inflate(R.layout.activity_feedback, null, false)
        var i = R.id.backButton
        val backButton = ViewBindings.findChildViewById<View>(inflated, i) as ImageView?
        if (backButton != null) {
            i = R.id.selectTooManyAds
            val selectTooManyAds = ViewBindings.findChildViewById<View>(inflated, i) as FrameLayout?
            if (selectTooManyAds != null) {
                i = R.id.selectInaccuratePromptInterpretation
                val selectInaccuratePromptInterpretation = ViewBindings.findChildViewById<View>(inflated, i) as LinearLayout?
                if (selectInaccuratePromptInterpretation != null) {
                    i = R.id.feedback
                    val feedback = ViewBindings.findChildViewById<View>(inflated, i) as TextInputEditText?
                    if (feedback != null) {
                        i = R.id.feedbackEditLayout
                        val feedbackEditLayout = ViewBindings.findChildViewById<View>(inflated, i) as LinearLayout?
                        if (feedbackEditLayout != null) {
                            i = R.id.ivSubmit
                            val ivSubmit = ViewBindings.findChildViewById<View>(inflated, i) as ImageView?
                            if (ivSubmit != null) {
                                i = R.id.icBugsCrash
                                val icBugsCrash = ViewBindings.findChildViewById<View>(inflated, i) as ImageView?
                                if (icBugsCrash != null) {
                                    i = R.id.icInaccuratePromptInterpretation
                                    val icInaccuratePromptInterpretation = ViewBindings.findChildViewById<View>(inflated, i) as ImageView?
                                    if (icInaccuratePromptInterpretation != null) {
                                        i = R.id.icLowVisualQuality
                                        val icLowVisualQuality = ViewBindings.findChildViewById<View>(inflated, i) as ImageView?
                                        if (icLowVisualQuality != null) {
                                            i = R.id.icOther
                                            val icOther = ViewBindings.findChildViewById<View>(inflated, i) as ImageView?
                                            if (icOther != null) {
                                                i = R.id.icTooManyAds
                                                val icTooManyAds = ViewBindings.findChildViewById<View>(inflated, i) as ImageView?
                                                if (icTooManyAds != null) {
                                                    i = R.id.selectOther
                                                    val selectOther = ViewBindings.findChildViewById<View>(inflated, i) as LinearLayout?
                                                    if (selectOther != null) {
                                                        i = R.id.selectBugsCrash
                                                        val selectBugsCrash = ViewBindings.findChildViewById<View>(inflated, i) as LinearLayout?
                                                        if (selectBugsCrash != null) {
                                                            i = R.id.deleteButton
                                                            val deleteButton = ViewBindings.findChildViewById<View>(inflated, i) as LinearLayout?
                                                            if (deleteButton != null) {
                                                                i = R.id.tvSubmit
                                                                val tvSubmit = ViewBindings.findChildViewById<View>(inflated, i) as TextView?
                                                                if (tvSubmit != null) {
                                                                    i = R.id.selectLowVisualQuality
                                                                    val selectLowVisualQuality = ViewBindings.findChildViewById<View>(inflated, i) as LinearLayout?
                                                                    if (selectLowVisualQuality != null) {
                                                                        // The root must be a RelativeLayout, or the cast
                                                                        // throws ClassCastException. The arguments must
                                                                        // follow the FeedbackViewHolder constructor's
                                                                        // parameter order.
                                                                        return FeedbackViewHolder(
                                                                            inflated as RelativeLayout,
                                                                            backButton,
                                                                            selectTooManyAds,
                                                                            selectInaccuratePromptInterpretation,
                                                                            feedback,
                                                                            feedbackEditLayout,
                                                                            ivSubmit,
                                                                            icBugsCrash,
                                                                            icInaccuratePromptInterpretation,
                                                                            icLowVisualQuality,
                                                                            icOther,
                                                                            icTooManyAds,
                                                                            selectOther,
                                                                            selectBugsCrash,
                                                                            deleteButton,
                                                                            tvSubmit,
                                                                            selectLowVisualQuality
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null.
        throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(i))
    }
}

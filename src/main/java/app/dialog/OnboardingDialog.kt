/*
 * Shows a cancelable, centered onboarding dialog with a two-page pager that advances by itself
 * every 2.5 seconds and wraps back to the first page. Each page selection, automatic or from the
 * two tab controls, clears and re-posts the advance task on the main-thread handler, so the timer
 * restarts and only one task is pending. The body text depends on showTrialText. The pending task
 * is removed when the view is destroyed or the dialog is dismissed, so it does not reach binding
 * afterwards.
 */
package app.dialog

import ai.video.generator.text.video.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.OnboardingBinding
import app.home.ImageBindingFragment
import app.home.PlaceholderImageFragment
import app.home.PromptListAdapter

class OnboardingDialog(
    private val showTrialText: Boolean = false,
    private val onClickOk: () -> Unit = {},
) : AdHolder<OnboardingBinding>() {

    private val onDismissCallback: () -> Unit = {}
    private val handler = Handler(Looper.getMainLooper())
    private val delayMillis = 2500L // Auto slide every 2.5 seconds

    // Chuyển sang trang kế tiếp của pager
    private val autoAdvanceTask = Runnable {
        val pager = binding.viewPager
        val count = pager.adapter?.itemCount ?: 0
        // With no adapter or no pages the pager is left alone. With two pages, page 1 goes to (1 +
        // 1) % 2 = 0.
        if (count > 0) {
            pager.currentItem = (pager.currentItem + 1) % count
        }
    }

    override fun createBinding(): OnboardingBinding {
        return OnboardingBinding.inflate(
            layoutInflater
        )
    }

    override fun setupViews(): Unit = with(binding) {
        // Setup pager and content
        setupViewPager()
        setupListeners()
        updateBodyText()

        // Start auto slide
        handler.removeCallbacks(autoAdvanceTask)
        handler.postDelayed(autoAdvanceTask, delayMillis)
    }

    private fun setupViewPager() {
        val adapter = PromptListAdapter(requireActivity()).apply {
            addItem(PlaceholderImageFragment())
            addItem(ImageBindingFragment())
        }
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Đặt lại hẹn giờ tự chuyển trang
                    handler.removeCallbacks(autoAdvanceTask)
                    handler.postDelayed(autoAdvanceTask, delayMillis)
                }
            }
        )
    }

    private fun setupListeners() = with(binding) {
        tabLayoutSubscribe.setOnClickListener { viewPager.currentItem = 0 }
        tabLayoutSubscribeYearly.setOnClickListener { viewPager.currentItem = 1 }
        imgDiscountWeeklySubscribe.setOnClickListener {
            dismiss()
            onClickOk.invoke()
        }
        imgDiscountSubscribe.setOnClickListener { dismiss() }
    }

    private fun updateBodyText() {
        // showTrialText picks the free-trial wording over the default body.
        val text = if (showTrialText) {
            getString(R.string.onboarding_try_free)
        } else {
            getString(R.string.onboarding_body)
        }
        binding.tvBody.text = text
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = true
        dialog.window!!.setGravity(Gravity.CENTER)
        return dialog
    }

    // The task is removed here as well as in onDismiss, since the view can be destroyed without a
    // dismissal and the task reads binding.
    override fun onDestroyView() {
        handler.removeCallbacks(autoAdvanceTask)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        handler.removeCallbacks(autoAdvanceTask)
        onDismissCallback.invoke()
    }

}

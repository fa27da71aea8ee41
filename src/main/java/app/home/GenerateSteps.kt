package app.home

import ai.video.generator.text.video.R
import ai.video.generator.text.video.model.CheckLimit
import ai.video.generator.text.video.ui.activity.LaunchingActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import analytics.Analytics
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.data.AppPreferences
import app.dialog.CountdownDialog
import app.dialog.LimitPremiumDialog
import app.paywall.PaywallDeepLinks
import app.util.showToast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

/** The text-to-video input under the name its generate steps (GenerateVideoCoroutine ...) use. */
typealias GenerateFragment = HomeFragment2

/** AnalyticsHelpers.reportException of the generate steps. */
fun Analytics.reportException(e: Throwable) = recordException(e)

/** The token fetch failed: the prompt suggestions are read again. */
class RefreshPromptsJob(private val fragment: HomeFragment2) {
    operator fun invoke() {
        if (fragment.view != null) fragment.loadPrompts()
    }
}

/**
 * The usage limit is reached: a free user gets the countdown dialog until the limit resets, a
 * premium (or redeemed) user the premium limit dialog.
 */
class ShowLimitDialogJob(private val fragment: HomeFragment2, private val limit: CheckLimit) {
    operator fun invoke() {
        val fm = fragment.requireActivity().supportFragmentManager
        if (fm.isStateSaved || fm.isDestroyed) return
        if (!AppPreferences.isPremium()) {
            CountdownDialog(limit.data.retry_after).show(fm, "VideoLimitDialog")
        } else {
            LimitPremiumDialog(limit.data.retry_after, false).show(fm, "LimitPremiumDialog")
        }
    }
}

/** As many videos as allowed at once are still being made: the user is told to wait. */
class GenerateEntryJob(private val fragment: HomeFragment2) {
    operator fun invoke() {
        showToast(fragment.requireContext(), fragment.getString(R.string.create_in_progress), true)
    }
}

/**
 * An HTTP error of the limit check: 402 (payment required) opens the text-to-video paywall with the
 * input (which comes back to the create tab after a purchase), any other the cannot-start message.
 */
class ShowErrorJob(private val fragment: HomeFragment2, private val e: HttpException) {
    operator fun invoke() {
        if (e.code() == 402) {
            PaywallDeepLinks.launchPaywall(fragment.requireActivity(), null, GenerateActionHandler(fragment, 6))
        } else {
            showToast(fragment.requireContext(), fragment.getString(R.string.launching_server_error), true)
        }
    }
}

/** Any other failure before the request: the request-not-sent message. */
class ReportErrorJob(private val fragment: HomeFragment2) {
    operator fun invoke() {
        showToast(fragment.requireContext(), fragment.getString(R.string.filter_on), true)
    }
}

/**
 * kind 4: the answer of the prompt check (BaseActivity.validateInput); a passed prompt opens the
 * launching screen with the prompt, ratio and AI-sound choice. kind 6: the text-to-video paywall's
 * intent extras (PaywallIntentInitializer) when it is opened from the create tab.
 */
class GenerateActionHandler(private val fragment: HomeFragment2, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            4 -> if (arg == true && fragment.isAdded) {
                val prompt = fragment.binding?.promptInput?.text?.toString()?.trim() ?: return
                val intent = Intent(fragment.requireContext(), LaunchingActivity::class.java)
                intent.putExtra("prompt", prompt)
                intent.putExtra("aspect_ratio_text_to_video", fragment.aspectRatio)
                intent.putExtra("ai_sound_text_to_video", fragment.aiSound())
                (fragment.requireActivity() as MainActivity).resultLauncher().launch(intent)
            }
            else -> PaywallIntentInitializer(fragment.inputVideo(), 1)(arg as Intent)
        }
    }
}

/** Shows the loaded prompt suggestions; a tap puts one in the prompt. */
class DetailPlayTask(private val fragment: HomeFragment2) {
    operator fun invoke() {
        val binding = fragment.binding ?: return
        binding.contentView.removeAllViews()
        binding.placeholderView.visibility = if (fragment.promptList.isEmpty()) View.GONE else View.VISIBLE
        fragment.promptList.forEach { prompts ->
            val item = TextView(fragment.requireContext())
            item.text = prompts.prompt
            item.setTextColor(0xFFB3E5FC.toInt())
            item.setPadding(0, 8, 0, 8)
            item.setOnClickListener {
                @Suppress("UNCHECKED_CAST")
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main, block = PromptRefreshJob(fragment, prompts, null) as suspend CoroutineScope.() -> Unit)
            }
            binding.contentView.addView(item)
        }
    }
}

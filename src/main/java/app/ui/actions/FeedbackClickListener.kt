/*
 * Handles each click on the feedback screen, with index picking the action: 0 goes back, 1
 * highlights the text input and shows its cursor, 2 sends the feedback by email, and the remaining
 * values each toggle one reason. The chosen reason is kept in FeedbackActivity.selectedReason. A
 * toggle refreshes the reason backgrounds and the submit icon, and sending combines the reason
 * with the typed body text. Sending does nothing until a reason other than None is chosen.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.FeedbackActivity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import common.FeedbackType
import databinding.FeedbackViewHolder

class FeedbackClickListener(
    private val activity: FeedbackActivity,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val b = activity
        when (index) {
            0 -> {
                b.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                // The binding is fetched and cast again at each use, and a null binding makes
                // checkNotNull throw IllegalStateException.
                val binding = checkNotNull(b.binding) as FeedbackViewHolder
                binding.inputContainer.setBackgroundResource(R.drawable.bg_fill_imagine_primary_20_radius20)
                val binding2 = checkNotNull(b.binding) as FeedbackViewHolder
                binding2.bodyInput.isCursorVisible = true
            }
            2 -> {
                val view = b.selectedReason
                // With no reason selected the click does nothing, and no email is built.
                if (view != FeedbackType.None) {
                    val reason = when (view) {
                        FeedbackType.TooManyAds -> b.resources.getString(R.string.ads_too_frequent)
                        FeedbackType.LowVisualQuality -> b.resources.getString(R.string.low_quality)
                        FeedbackType.BugCrashes -> b.resources.getString(R.string.bugs_issues)
                        FeedbackType.InaccuratePromptInterpretation -> b.resources.getString(R.string.not_matching_prompt)
                        FeedbackType.Other -> b.resources.getString(R.string.another_way)
                        // This branch cannot be reached after the check above, but the when is
                        // used as a value and must cover every FeedbackType.
                        FeedbackType.None -> ""
                    }
                    b.pendingReset = true
                    val to = b.resources.getString(R.string.to)
                    val recipients = arrayOf(to)
                    val subject = b.resources.getString(R.string.subject)
                    val binding = checkNotNull(b.binding) as FeedbackViewHolder
                    // For example, choosing TooManyAds and typing hi gives the ads_too_frequent
                    // text, then " - ", then hi.
                    val text = reason + " - " + binding.bodyInput.text
                    // First targets Gmail by its package name, using the rfc822 type that mail
                    // apps accept for ACTION_SEND.
                    val gmailIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "message/rfc822"
                        putExtra(Intent.EXTRA_EMAIL, recipients)
                        putExtra(Intent.EXTRA_SUBJECT, subject)
                        putExtra(Intent.EXTRA_TEXT, text)
                        setPackage("com.google.android.gm")
                    }
                    // resolveActivity returns null when no Gmail activity matches, and control
                    // then falls back to a general chooser.
                    if (gmailIntent.resolveActivity(b.packageManager) != null) {
                        b.startActivity(gmailIntent)
                    } else {
                        // The mailto selector limits the matching apps to those that handle
                        // mailto, while the outer ACTION_SEND still carries the recipients,
                        // subject and text.
                        val selector = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse("mailto:")
                        }
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            setSelector(selector)
                            putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
                            putExtra(Intent.EXTRA_SUBJECT, subject)
                            putExtra(Intent.EXTRA_TEXT, text)
                        }
                        try {
                            b.startActivity(Intent.createChooser(intent, "Send mail..."))
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(b, b.getString(R.string.no_email_client_installed), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            3 -> {
                val view = b.selectedReason
                val type = FeedbackType.TooManyAds
                // Clicking the selected reason again clears it to None, and clicking a different
                // one replaces it, so at most one reason is ever selected.
                b.selectedReason = if (view == type) FeedbackType.None else type
                b.updateReasonBackgrounds()
                b.updateSubmitIcon()
            }
            4 -> {
                val view = b.selectedReason
                val type = FeedbackType.LowVisualQuality
                b.selectedReason = if (view == type) FeedbackType.None else type
                b.updateReasonBackgrounds()
                b.updateSubmitIcon()
            }
            5 -> {
                val view = b.selectedReason
                val type = FeedbackType.BugCrashes
                b.selectedReason = if (view == type) FeedbackType.None else type
                b.updateReasonBackgrounds()
                b.updateSubmitIcon()
            }
            6 -> {
                val view = b.selectedReason
                val type = FeedbackType.InaccuratePromptInterpretation
                b.selectedReason = if (view == type) FeedbackType.None else type
                b.updateReasonBackgrounds()
                b.updateSubmitIcon()
            }
            else -> {
                val view = b.selectedReason
                val type = FeedbackType.Other
                b.selectedReason = if (view == type) FeedbackType.None else type
                b.updateReasonBackgrounds()
                b.updateSubmitIcon()
            }
        }
    }
}

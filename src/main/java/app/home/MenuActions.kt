/*
 * Runs one click action chosen by kind. Kinds 0 to 3 act on a PremiumBannerFragment: share the
 * store link, open the rate dialog, open the privacy page, or count taps toward a messaging-topic
 * subscription. Any other kind shares a DetailActivity's video file. Each branch casts target to
 * the type it needs, so a mismatched target throws ClassCastException.
 */
package app.home

import ai.video.generator.text.video.ui.activity.DetailActivity
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.analytics.Analytics
import app.dialog.RateDialog
import app.ui.listener.ClickHandler
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File

/** Click actions of [PremiumBannerFragment] and [DetailActivity]; [kind] picks the action. */
internal class MenuActions(
    private val target: Any,
    private val kind: Int,
) : ClickHandler() {
    override fun handleClick() {
        when (kind) {
            0 -> {
                val context = (target as PremiumBannerFragment).requireContext()
                // The store listing link is built from the running app's package name.
                val url = "http://play.google.com/store/apps/details?id=" + context.packageName
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.setType("text/plain")
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                shareIntent.putExtra(Intent.EXTRA_TEXT, url)
                context.startActivity(Intent.createChooser(shareIntent, ""))
            }

            1 -> {
                val fragment = target as PremiumBannerFragment
                // The dialog receives a PremiumBannerAction built from this fragment.
                RateDialog(PremiumBannerAction(fragment, 1))
                    .show(fragment.requireActivity().supportFragmentManager, "RateDialog")
            }

            // Failures such as no app handling the URL are caught; recording is skipped when
            // crashlytics is null.
            2 -> try {
                val uri = Uri.parse("https://policy.example/privacy")
                (target as PremiumBannerFragment).startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                Analytics.crashlytics?.recordException(e)
            }

            3 -> {
                val fragment = target as PremiumBannerFragment
                // Repeated taps subscribe this device to the messaging topic once
                if (!fragment.topicSubscribed && ++fragment.tapCount > 3) {
                    FirebaseMessaging.getInstance()
                        .subscribeToTopic(PremiumBannerFragment.MESSAGING_TOPIC)
                        .addOnCompleteListener { fragment.onTopicSubscribed(it) }
                }
            }

            else -> {
                val activity = target as DetailActivity
                val video = activity.video
                var videoFile: File? = null
                // A non-empty imageUri logs the image-to-video event. An empty imageUri or a null
                // video logs the text-to-video event.
                if (video != null && video.imageUri.length > 0) {
                    Analytics.logEvent("click_share_i2v")
                } else {
                    Analytics.logEvent("click_share_t2v")
                }
                if (video != null) {
                    videoFile = File(video.localPath)
                }
                if (videoFile != null) {
                    // The authority must match a FileProvider declared by the app, or
                    // getUriForFile throws IllegalArgumentException.
                    val videoUri = FileProvider.getUriForFile(
                        activity, activity.packageName + ".provider", videoFile
                    )
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.setType("video/*")
                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri)
                    // Lets the receiving app read the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    activity.startActivity(
                        Intent.createChooser(
                            shareIntent, "Share video"
                        )
                    )
                }
            }
        }
    }
}

package app.home

import analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.view.View
import app.dialog.ProgressDialog
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The settings tab's role of the two-screen app.home.MenuActions (kinds 0 to 3; kind 4, the
 * detail screen's share, is [DetailMenuActions]): 0 shares the app's store link, 1 opens the
 * rating dialog, 2 opens the privacy policy, 3 counts taps and subscribes to the messaging topic.
 */
class SettingsMenuActions(private val fragment: PremiumBannerFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val context = fragment.requireContext()
                // The shared text is the Play Store link for this app's own package.
                val url = "http://play.google.com/store/apps/details?id=" + context.packageName
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.setType("text/plain")
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                shareIntent.putExtra(Intent.EXTRA_TEXT, url)
                context.startActivity(Intent.createChooser(shareIntent, ""))
            }

            // The picked star count goes to SettingsItemAction kind 1 (below 4 feedback, else the store).
            1 -> ProgressDialog(SettingsItemAction(fragment, 1))
                .show(fragment.requireActivity().supportFragmentManager, "RateDialog")

            // The catch covers the case where no app can open the link (ActivityNotFoundException).
            2 -> try {
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy")))
            } catch (e: Exception) {
                Analytics.crashlytics?.recordException(e)
            }

            else -> {
                // Repeated taps subscribe this device to the messaging topic once.
                if (!fragment.topicSubscribed && ++fragment.tapCount > 3) {
                    FirebaseMessaging.getInstance()
                        .subscribeToTopic(PremiumBannerFragment.MESSAGING_TOPIC)
                        .addOnCompleteListener { fragment.onTopicSubscribed(it) }
                }
            }
        }
    }
}

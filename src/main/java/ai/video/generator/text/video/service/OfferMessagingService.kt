package ai.video.generator.text.video.service

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.PWOfferFCMActivity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.paywall.PaywallDeepLinks
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * The app's push messages: one whose data carries a paywall deep link (t2v://paywall/...) becomes a
 * notification that opens the 24-hour offer screen with that link.
 */
class OfferMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val plan = PaywallDeepLinks.parsePayloadDeepLink(message.data) ?: return
        val intent = Intent(this, PWOfferFCMActivity::class.java)
            .putExtra("extra_push_deep_link", plan.deepLink)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pending = PendingIntent.getActivity(
            this, plan.deepLink.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val manager = getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.offer_channel_name), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.pw_close_icon)
            .setContentTitle(getString(R.string.offer_notification_title))
            .setContentText(getString(R.string.offer_notification_text))
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val CHANNEL_ID = "offer"
        const val NOTIFICATION_ID = 2401
    }
}

/*
 * Click handler for the AI art launch screen that checks the notification permission before
 * proceeding. In mode 0, on API 33 or later with POST_NOTIFICATIONS not granted, it logs an
 * analytics event and requests the permission. Every other case calls proceed directly.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity
import analytics.Analytics
import android.os.Build
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat

class NotificationPermissionClickListener(
    private val activity: LaunchingAIArtActivity,
    private val mode: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices
                // skip the request.
                if (Build.VERSION.SDK_INT >= 33) {
                    // 0 is PackageManager.PERMISSION_GRANTED, so any other result means the
                    // permission is not granted.
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            "android.permission.POST_NOTIFICATIONS"
                        ) != 0
                    ) {
                        Analytics.firebaseAnalytics?.a(
                            null,
                            "push_notification_load"
                        )
                        Log.d("@@@XXX", "Event: push_notification_load")
                        activity.checkAndRequestPermissions(
                            arrayOf("android.permission.POST_NOTIFICATIONS")
                        )
                    } else {
                        activity.proceed()
                    }
                } else {
                    activity.proceed()
                }
            }
            else -> {
                activity.proceed()
            }
        }
    }
}

/*
 * Routes the clicks of the video detail screen through one View.OnClickListener, with caseIndex
 * choosing the action when the listener is built. The actions are recreating or creating a video
 * in MainActivity, copying the prompt, a volume toggle gated by
 * AppPreferences.ratingPromptAllowed, reporting, going back with an optional rating prompt flag,
 * downloading with a storage permission check, and toggling playback. Several cases pick their
 * analytics event by whether the video has a non-empty imageUri, which selects the i2v name over
 * the t2v one. State is read from and written back to the activity, AppPreferences and
 * RatingState.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.DetailActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import analytics.Analytics
import app.data.AppPreferences
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import java.text.SimpleDateFormat
import java.util.Date
import app.ui.binding.DetailViewHolder
import app.util.showToast
import handlers.RewardFailCallback
import callbacks.InspirationRetryAction
import ads.AdSettings
import dialogs.NoInternetDialog
import app.dialog.ReportDialog
import app.dialog.UnlockDialog
import rating.RatingState

/**
 * Each instance handles a single action, so every clickable view needs its own listener, and any
 * index above 7 falls to the default branch and resumes playback.
 */
class DetailClickListener(
    private val activity: DetailActivity,
    private val caseIndex: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> {
                if (!activity.isNetworkAvailable()) {
                    NoInternetDialog().show(activity.supportFragmentManager, "NoInternetActionDialog")
                } else {
                    // The nullable chain is true only when video and imageUri both exist and
                    // imageUri is non-empty. In that case the i2v event is logged, otherwise the
                    // t2v one, and reimagine_click follows in both cases.
                    if (activity.video?.imageUri?.isNotEmpty()?.equals(true) == true) {
                        val params = listOf("click_recreate_t2v", "click_recreate_i2v")
                        Analytics.logEvent(params[1], null)
                        Log.d("@@@XXX", "Event: " + params[1])
                    } else {
                        val params = listOf("click_recreate_t2v", "click_recreate_i2v")
                        Analytics.logEvent(params[0], null)
                        Log.d("@@@XXX", "Event: " + params[0])
                    }
                    val params = listOf("reimagine_click")
                    Analytics.logEvent(params[0], null)
                    Log.d("@@@XXX", "Event: " + params[0])
                    // A missing imageUri is sent as an empty string, while a missing prompt is
                    // sent as null.
                    val imageUri = activity.video?.imageUri ?: ""
                    val prompt = activity.video?.prompt

                    val intent = Intent(activity, MainActivity::class.java).apply {
                        putExtra("isRecreateVideo", true)
                        putExtra("imageUri", imageUri)
                        putExtra("prompt", prompt)
                        // With CLEAR_TOP together with SINGLE_TOP, an existing MainActivity in the
                        // task is brought forward, the activities above it are finished, and it
                        // receives this intent in onNewIntent rather than being recreated.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                    activity.startActivity(intent)
                }
            }
            1 -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The !! requires the video to be loaded, and the prompt goes on the clipboard as
                // plain text labeled Prompt.
                val clip = ClipData.newPlainText("Prompt", activity.video!!.prompt)
                clipboard.setPrimaryClip(clip)
                showToast(
                    activity, activity.resources.getString(R.string.copied_to_clipboard), false
                )
            }
            2 -> {
                if (AppPreferences.ratingPromptAllowed) {
                    // The toggle runs only while ratingPromptAllowed is true, and otherwise an
                    // UnlockDialog is shown with an InspirationRetryAction in case 3 as its
                    // listener. The new value is the inverse of isVolumeOn and is written to the
                    // volume key. The icon is then chosen by reading isVolumeOn again, and
                    // updateVolume is called last.
                    val volumeOn = !AppPreferences.isVolumeOn
                    (AppPreferences.preferences.edit()).putBoolean("volume", volumeOn).apply()
                    if (AppPreferences.isVolumeOn) {
                        (activity.binding as DetailViewHolder?)?.volumeIcon?.setImageResource(R.drawable.icon_volume_on)
                    } else {
                        (activity.binding as DetailViewHolder?)?.volumeIcon?.setImageResource(R.drawable.icon_volume_off)
                    }
                    activity.updateVolume()
                } else {
                    val listener = InspirationRetryAction(activity, 3)
                    UnlockDialog().run {
                        this.listener = listener
                        show(this@DetailClickListener.activity.supportFragmentManager, "UnlockImageToVideoDialog")
                    }
                }
            }
            3 -> {
                val callback = RewardFailCallback(activity, 7)
                ReportDialog().run {
                    this.callback = callback
                    show(this@DetailClickListener.activity.supportFragmentManager, "ReportDialog")
                }
            }
            4 -> {
                // Days are compared as ddMMyyyy strings, so the flag is set only when today
                // differs from date_rating and count_rating is below 2. RatingPromptCallback
                // stores 2, which stops any further flags, and a missing date_rating is read as
                // empty and never matches today.
                val simpleDateFormat = SimpleDateFormat("ddMMyyyy")
                val currentDate = simpleDateFormat.format(Date())
                if (activity.askRatingOnBack) {
                    if (AppPreferences.preferences.getInt("count_rating", 0) < 2 &&
                        currentDate != (AppPreferences.preferences.getString("date_rating", "") ?: "")
                    ) {
                        RatingState.pendingRatingPrompt = true
                    }
                }
                // The back press runs in every case, after the flag has been set.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            5 -> {
                if (!activity.isNetworkAvailable()) {
                    NoInternetDialog().show(activity.supportFragmentManager, "NoInternetActionDialog")
                } else {
                    if (activity.video?.imageUri?.isNotEmpty()?.equals(true) == true) {
                        val params = listOf("click_create_t2v", "click_create_i2v")
                        Analytics.logEvent(params[1], null)
                        Log.d("@@@XXX", "Event: " + params[1])
                    } else {
                        val params = listOf("click_create_t2v", "click_create_i2v")
                        Analytics.logEvent(params[0], null)
                        Log.d("@@@XXX", "Event: " + params[0])
                    }
                    val params = listOf("reimagine_click")
                    Analytics.logEvent(params[0], null)
                    Log.d("@@@XXX", "Event: " + params[0])

                    // Unlike case 0, only the mode is passed on. isImageToVideo is true when
                    // imageUri is non-null and non-empty, and neither the prompt nor the image is
                    // forwarded.
                    val isImageToVideo = !activity.video?.imageUri.isNullOrEmpty()
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra("isCreateNewVideo", true)
                    intent.putExtra("isImageToVideo", isImageToVideo)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    activity.startActivity(intent)
                }
            }

            6 -> {
                Analytics.logClick("download_click")

                if (activity.video?.imageUri?.isNotEmpty()?.equals(true) == true) {
                    Analytics.logClick("click_download_i2v")
                } else {
                    Analytics.logClick("click_download_t2v")
                }
                // Storage permission is only needed below Android 10.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                    activity.hasPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"))
                ) {
                    activity.downloadVideo(false)
                } else {
                    // Below Android 10 without the permission, no download starts here: the
                    // ads-shown setting is raised and storagePermissionPending is set before the
                    // permission request.
                    AdSettings.setAdsShown(true)
                    activity.storagePermissionPending = true
                    activity.requestStoragePermission()
                }
            }

            7 -> {
                // The player is null when the binding or its playerView is missing.
                val player = (activity.binding as DetailViewHolder?)?.playerView?.player
                // Plays when the player exists and is not playing, and pauses otherwise, including
                // when the player is missing.
                if (player != null && !player.isPlaying) {
                    activity.resumePlayback()
                } else {
                    activity.pausePlayback()
                }
            }
            else -> {
                activity.resumePlayback()
            }
        }
    }
}

/*
 * Shows one stored video in a media3 PlayerView and connects the detail screen's buttons to
 * DetailClickListener and DetailMenuActions objects, each chosen by an integer kind. onCreate sets
 * a player from VideoPlayerService on the view and replaces the service's shared listener list so
 * that only this screen's DetailPlayerListener stays attached. It may also load a banner and
 * builds the VideoRepository, and when the intent carries a "Video" extra it starts
 * refreshPromptsJob on the IO dispatcher. Downloads go through checkRewardUnlock, which either
 * shows a reward PopupDialog or calls startLoading directly. Storage-permission results come back
 * into that same path, and storagePermissionPending lets onResume retry it once after the user
 * returns. pausePlayback and resumePlayback keep the player state and the icResume overlay
 * matched.
 */
package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import ai.video.generator.text.video.SoliText2VideoApplication
import ai.video.generator.text.video.data.local.entities.Video
import analytics.Analytics
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.PlayerView
import ads.BannerAd
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import app.ui.actions.BaseActivity
import app.ui.actions.DetailClickListener
import app.ui.actions.DetailPlayerListener
import app.ui.binding.DetailViewHolder
import app.dialog.ConfirmDialog
import app.dialog.PopupDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.home.DetailMenuActions
import playback.VideoPlayerService
import app.data.AppPreferences
import app.data2.SoliDatabaseProvider
import app.data2.VideoRepository
import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * The view holder comes from createBinding below, and every view reference in this class goes
 * through that holder.
 */
class DetailActivity : BaseActivity<DetailViewHolder>() {
    /**
     * Starts as null, so any code that reads it must handle the null case until it is set.
     */
    var video: Video? = null

    var rewardPending = false

    /**
     * Assigned in onCreate from the database provider, so reading it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: VideoRepository

    /**
     * Set to true when the ConfirmDialog callback sends a new permission request.
     * onPermissionsGranted clears it, and onResume consumes it, retrying the save path at most
     * once per request.
     */
    var storagePermissionPending = false

    val autoPlay = true

    /** Back may queue the rating prompt (DetailClickListener kind 4; its count and day limits still apply). */
    var askRatingOnBack = true

    /** Download: goes through the reward popup, then the save step (showLimitDialogJob). */
    fun downloadVideo(isDownload: Boolean) = checkRewardUnlock(isDownload)

    /** The download-success dialog closed (ActivityDialog): playback goes on. */
    fun onDialogDismissed() = resumePlayback()

    /**
     * Reads the "volume" preference, which defaults to true, and maps it to full volume (1f) or
     * mute (0f). Because the chain is null-safe, nothing happens if the binding or the player is
     * not there yet. That is why onCreate calls this only after it has attached the player.
     */
    fun updateVolume() {
        binding?.playerView?.player?.volume =
            if (AppPreferences.preferences.getBoolean("volume", true)) 1f else 0f
    }

    /**
     * Acts only while the player is actually playing. As a result, icResume appears only when
     * playback really stopped, and calling this twice in a row changes nothing.
     */
    fun pausePlayback() {
        binding?.playerView?.player?.apply {
            if (isPlaying) {
                binding?.playerView?.player?.pause()
                binding?.icResume?.isVisible = true
            }
        }
    }

    /**
     * Calls play with no state check and always hides icResume. Calling it while the video already
     * plays simply leaves it playing.
     */
    fun resumePlayback() {
        binding?.playerView?.player?.play()
        binding?.icResume?.isGone = true
    }

    /**
     * Runs showLimitDialogJob on the IO dispatcher inside lifecycleScope, so the job is cancelled
     * when the activity is destroyed.
     */
    fun startLoading() {
        lifecycleScope.launch(Dispatchers.IO) {
            showLimitDialogJob(activity = this@DetailActivity)
        }
    }

    /**
     * The "reward_detail" preference (default true) decides whether a reward popup comes first.
     * With the flag on and isDownload true, the popup shows and, if its action runs, playback
     * pauses and then startLoading begins. With isDownload false, as the permission paths call it,
     * the video keeps playing. With the flag off, startLoading runs at once and playback is not
     * paused, even for a download.
     */
    fun checkRewardUnlock(isDownload: Boolean) {
        val isEnable = AppPreferences.preferences.getBoolean("reward_detail", true)
        if (isEnable) {
            // The deferred action: nothing is paused or saved until the dialog invokes it.
            val rewardUnlockItem = {
                if (isDownload) {
                    pausePlayback()
                }
                startLoading()
            }
            // The action is handed to the dialog as item with rewardMode on, so the save step
            // depends on the dialog calling it back.
            val popupDialog = PopupDialog()
            popupDialog.apply {
                item = rewardUnlockItem
                rewardMode = true
                message = ""
            }
            // Shown under the "UnlockDialog" tag through the activity's fragment manager.
            popupDialog.show(supportFragmentManager, "UnlockDialog")
        } else {
            startLoading()
        }
    }

    /**
     * Sets up the player, its listeners, the banner, the data layer, the incoming video and all
     * click handlers, in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The player must be on the view before updateVolume runs at the end of this method,
        // because the volume is set through the view's player.
        binding?.playerView?.player = VideoPlayerService.createPlayer(this)

        val detailPlayerListener = DetailPlayerListener(this)

        // The listener list lives on VideoPlayerService and is shared. Each earlier listener is
        // removed from the service player, the list is cleared, and then only this screen's
        // DetailPlayerListener is added. Without this, listeners from screens opened earlier would
        // keep receiving player events.
        VideoPlayerService.listeners.let { listeners ->
            Log.d("VideoPlayerService", "--Remove listener: ${listeners.size}")

            listeners.forEach { playerEventListener ->
                VideoPlayerService.player?.removeListener(playerEventListener)
            }

            listeners.clear()
            listeners.add(detailPlayerListener)

            // Null-safe: if the service has no player, the new listener is still stored in the
            // list but is not registered on any player.
            VideoPlayerService.player?.addListener(detailPlayerListener)
        }

        // The "detail_banner_collapse_ads" preference (default true) gates the banner. The shimmer
        // progress layout is made visible before loading starts. "detail_collapse_banner_mode"
        // (default false) is passed as the mode flag, together with the banner container and the
        // progress view.
        if (AppPreferences.preferences.getBoolean("detail_banner_collapse_ads", true)) {
            binding!!.adsProgressLayout.isVisible = true
            BannerAd("ca-app-pub-0000000000000000/0000000000", "DetailBanner").load(this, AppPreferences.preferences.getBoolean("detail_collapse_banner_mode", false), binding!!.admobBanner, binding!!.adsProgress, null)
        }

        val application = applicationContext as SoliText2VideoApplication

        val database = SoliDatabaseProvider.getDatabase(this)

        // The repository is built on the database returned by SoliDatabaseProvider for this
        // context.
        repository = VideoRepository(database)

        val extras = intent?.extras
        if (extras != null) {
            // Any extras at all stop the service player first, even when no "Video" key is
            // present.
            VideoPlayerService.player?.stop()

            if (intent.hasExtra("Video")) {
                // Bundle.getInt falls back to 0 when the stored value is not an Int, so a mistyped
                // extra still starts the job, with id 0.
                val videoId = intent.extras!!.getInt("Video")
                lifecycleScope.launch(Dispatchers.IO) {
                    // The prompt refresh runs off the main thread, on the IO dispatcher, and is
                    // tied to this activity's lifecycle.
                    refreshPromptsJob(activity = this@DetailActivity, videoId = videoId)
                }
            }
        }

        // Kind 4 is the back action, the same one that can queue the rating prompt.
        binding?.backButton?.setOnClickListener(DetailClickListener(this, 4))

        // Registered with this activity as the lifecycle owner, so the callback is removed when
        // the activity is destroyed. Its work runs only when MainActivity.backClick returns true.
        onBackPressedDispatcher.addCallback(this@DetailActivity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (MainActivity.backClick(activity = this@DetailActivity)) {
                    val binding = binding
                    // If the player controller is fully shown, back resumes playback and hides the
                    // controller instead of doing anything else. Only a second press reaches
                    // rotateScreen.
                    if (binding?.playerView?.isVisible == true && binding?.playerView?.isControllerFullyVisible == true) {
                        resumePlayback()
                        binding?.playerView?.hideController()
                    } else {
                        // Reached when the player is hidden or its controller is not fully
                        // visible.
                        rotateScreen(enable = false, activity = this@DetailActivity)
                    }
                }
            }
        })

        binding?.editButton?.setOnClickListener(DetailClickListener(this, 5))

        binding!!.generateControl.setOnClickListener(DetailClickListener(this, 0))

        // This uses DetailMenuActions with kind 4, a different class from DetailClickListener, so
        // it does not share the back button's kind-4 behaviour.
        binding!!.generateSlider.setOnClickListener(DetailMenuActions(this, 4))

        binding?.generateButton?.setOnClickListener(DetailClickListener(this, 6))

        binding?.controllerLayout?.setOnClickListener(DetailClickListener(this, 1))

        // Taps on the player view itself use kind 7, and the resume overlay below uses kind 8.
        binding?.playerView?.setOnClickListener(DetailClickListener(this, 7))

        binding!!.icResume.setOnClickListener(DetailClickListener(this, 8))

        binding?.generateIcon?.setOnClickListener(DetailClickListener(this, 3))

        // Applies the stored volume now that the player is attached.
        updateVolume()

        binding?.shareButton?.setOnClickListener(DetailClickListener(this, 2))
    }

    /**
     * Clears the view's player reference after super.onDestroy, so the view stops holding the
     * player.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding?.playerView?.player = null
    }

    /**
     * Pausing here also shows icResume, so the overlay is visible when the screen comes back.
     */
    override fun onPause() {
        super.onPause()

        pausePlayback()
    }

    /**
     * Each resume logs the screen, starts generateRecoveryCoroutine on the IO dispatcher, restarts
     * playback and may retry a pending save.
     */
    override fun onResume() {
        super.onResume()

        Analytics.logScreen("DetailScreen", "DetailActivity")

        lifecycleScope.launch(Dispatchers.IO) {
            generateRecoveryCoroutine(activity = this@DetailActivity)
        }

        // Playback restarts on every resume, including the first one after onCreate. Any exception
        // is printed and sent to Crashlytics, if that client exists, instead of crashing the
        // screen.
        try {
            resumePlayback()
        } catch (error: Exception) {
            error.printStackTrace()

            Analytics.crashlytics?.recordException(error)
        }

        // The flag is cleared before the check, so the retry happens once. On Android Q and later
        // the save path runs with no permission check. Below Q it runs only if
        // WRITE_EXTERNAL_STORAGE is granted. isDownload is false, so playback is not paused.
        if (storagePermissionPending) {
            storagePermissionPending = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || hasPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                checkRewardUnlock(isDownload = false)
            }
        }
    }

    /**
     * Inflates activity_detail without a parent and looks up each child by id in a fixed order. i
     * always holds the id being checked, so the exception names the first one missing. For
     * example, if adsProgress is absent, i is R.id.adsProgress when its lookup returns null, and
     * the message reports that resource name. Every lookup must succeed, including the views that
     * are not passed to the holder.
     */
    override fun createBinding(): DetailViewHolder {
        val inflated = layoutInflater.inflate(R.layout.activity_detail, null, false)
        var i = R.id.admobBanner
        val admobBanner = ViewBindings.findChildViewById<View>(inflated, R.id.admobBanner) as FrameLayout?
        if (admobBanner != null) {
            i = R.id.adsProgress
            val adsProgress = ViewBindings.findChildViewById<View>(inflated, R.id.adsProgress) as ShimmerFrameLayout?
            if (adsProgress != null) {
                i = R.id.adsProgressLayout
                val adsProgressLayout = ViewBindings.findChildViewById<View>(inflated, R.id.adsProgressLayout) as LinearLayout?
                if (adsProgressLayout != null) {
                    i = R.id.shareButton
                    val shareButton = ViewBindings.findChildViewById<View>(inflated, R.id.shareButton) as ImageView?
                    if (shareButton != null) {
                        i = R.id.backButton
                        val backButton = ViewBindings.findChildViewById<View>(inflated, R.id.backButton) as ImageView?
                        if (backButton != null) {
                            i = R.id.controllerLayout
                            val controllerLayout = ViewBindings.findChildViewById<View>(inflated, R.id.controllerLayout) as LinearLayout?
                            if (controllerLayout != null) {
                                i = R.id.editButton
                                val editButton = ViewBindings.findChildViewById<View>(inflated, R.id.editButton) as LinearLayout?
                                if (editButton != null) {
                                    i = R.id.generateButton
                                    val generateButton = ViewBindings.findChildViewById<View>(inflated, R.id.generateButton) as AppCompatImageView?
                                    if (generateButton != null) {
                                        i = R.id.generateControl
                                        val generateControl = ViewBindings.findChildViewById<View>(inflated, R.id.generateControl) as LinearLayout?
                                        if (generateControl != null) {
                                            i = R.id.generateIcon
                                            val generateIcon = ViewBindings.findChildViewById<View>(inflated, R.id.generateIcon) as ImageView?
                                            if (generateIcon != null) {
                                                i = R.id.generateSlider
                                                val generateSlider = ViewBindings.findChildViewById<View>(inflated, R.id.generateSlider) as AppCompatImageView?
                                                if (generateSlider != null) {
                                                    i = R.id.icCollection
                                                    val icCollection = ViewBindings.findChildViewById<View>(inflated, R.id.icCollection) as ImageView?
                                                    if (icCollection != null) {
                                                        i = R.id.icResume
                                                        val icResume = ViewBindings.findChildViewById<View>(inflated, R.id.icResume) as ImageView?
                                                        if (icResume != null) {
                                                            i = R.id.logoApp
                                                            val logoApp = ViewBindings.findChildViewById<View>(inflated, R.id.logoApp) as AppCompatTextView?
                                                            if (logoApp != null) {
                                                                // The root of the layout must be a LinearLayout, or
                                                                // this cast throws ClassCastException.
                                                                val linearLayout = inflated as LinearLayout
                                                                i = R.id.menu
                                                                val menu = ViewBindings.findChildViewById<View>(inflated, R.id.menu) as ImageView?
                                                                if (menu != null) {
                                                                    i = R.id.orientation
                                                                    val orientation = ViewBindings.findChildViewById<View>(inflated, R.id.orientation) as ImageView?
                                                                    if (orientation != null) {
                                                                        i = R.id.promptContent
                                                                        val promptContent = ViewBindings.findChildViewById<View>(inflated, R.id.promptContent) as TextView?
                                                                        if (promptContent != null) {
                                                                            i = R.id.promptMaterial
                                                                            val promptMaterial = ViewBindings.findChildViewById<View>(inflated, R.id.promptMaterial) as TextView?
                                                                            if (promptMaterial != null) {
                                                                                i = R.id.playerView
                                                                                val player = ViewBindings.findChildViewById<View>(inflated, R.id.playerView) as PlayerView?
                                                                                if (player != null) {
                                                                                    i = R.id.rectangleView
                                                                                    val rectangleView = ViewBindings.findChildViewById<View>(inflated, R.id.rectangleView) as LinearLayout?
                                                                                    if (rectangleView != null) {
                                                                                        i = R.id.separator
                                                                                        val separator = ViewBindings.findChildViewById<View>(inflated, R.id.separator)
                                                                                        if (separator != null) {
                                                                                            i = R.id.resumeLayout
                                                                                            val resumeLayout = ViewBindings.findChildViewById<View>(inflated, R.id.resumeLayout) as RelativeLayout?
                                                                                            if (resumeLayout != null) {
                                                                                                i = R.id.resumeLottie
                                                                                                val resumeLottie = ViewBindings.findChildViewById<View>(inflated, R.id.resumeLottie) as LottieAnimationView?
                                                                                                if (resumeLottie != null) {
                                                                                                    i = R.id.shareLayout
                                                                                                    val shareLayout = ViewBindings.findChildViewById<View>(inflated, R.id.shareLayout) as LinearLayout?
                                                                                                    if (shareLayout != null) {
                                                                                                        i = R.id.promptLayout
                                                                                                        val promptLayout = ViewBindings.findChildViewById<View>(inflated, R.id.promptLayout) as LinearLayout?
                                                                                                        if (promptLayout != null) {
                                                                                                            i = R.id.bottomSeparator
                                                                                                            val bottomSeparator = ViewBindings.findChildViewById<View>(inflated, R.id.bottomSeparator)
                                                                                                            if (bottomSeparator != null) {
                                                                                                                i = R.id.toolbarLayout
                                                                                                                val toolbarLayout = ViewBindings.findChildViewById<View>(inflated, R.id.toolbarLayout) as LinearLayout?
                                                                                                                if (toolbarLayout != null) {
                                                                                                                    // The arguments are positional and must follow the
                                                                                                                    // DetailViewHolder constructor's parameter order.
                                                                                                                    return DetailViewHolder(
                                                                                                                        linearLayout,
                                                                                                                        admobBanner,
                                                                                                                        adsProgress,
                                                                                                                        adsProgressLayout,
                                                                                                                        shareButton,
                                                                                                                        backButton,
                                                                                                                        controllerLayout,
                                                                                                                        editButton,
                                                                                                                        generateButton,
                                                                                                                        generateControl,
                                                                                                                        generateIcon,
                                                                                                                        generateSlider,
                                                                                                                        icCollection,
                                                                                                                        icResume,
                                                                                                                        menu,
                                                                                                                        orientation,
                                                                                                                        promptMaterial,
                                                                                                                        player,
                                                                                                                        rectangleView,
                                                                                                                        separator,
                                                                                                                        resumeLottie,
                                                                                                                        promptLayout,
                                                                                                                        bottomSeparator,
                                                                                                                        toolbarLayout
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

    /**
     * Hides the system bars and shows a ConfirmDialog that cannot be cancelled, so the user can
     * leave it only through its callback.
     */
    override fun onPermissionsResult(permissions: Array<String>) {
        hideSystemBars()
        val confirmDialog = ConfirmDialog()
        confirmDialog.apply {
            callback = {
                dismiss()
                val permissionsRequired = if (handlePermissionsResult(permissions, false)) {
                    permissions
                } else {
                    emptyArray()
                }
                if (permissionsRequired.isNotEmpty()) {
                    requestPermission(*permissionsRequired)
                    storagePermissionPending = true
                } else {
                    checkRewardUnlock(isDownload = false)
                }
            }
            isCancelable = false
        }
        // Shown under the "DiscardVoiceDialog" tag.
        confirmDialog.show(supportFragmentManager, "DiscardVoiceDialog")
    }

    /**
     * Clears the pending flag before going on, so onResume does not run the save path a second
     * time.
     */
    override fun onPermissionsGranted() {
        storagePermissionPending = false
        checkRewardUnlock(isDownload = false)
    }
}

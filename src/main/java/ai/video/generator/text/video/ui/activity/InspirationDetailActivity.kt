/*
 * Shows a vertically swiped feed of trending text-to-video items and plays only the selected page,
 * through the one player held by FeedPlayerManager. onCreate builds the pager, reads the opened
 * TrendingTextToVideo from the intent and starts loadInspirationList and loadVideo on the IO
 * dispatcher. Every page selection goes through switchToPosition, which takes the player from the
 * old page, gives it to the new page and updates currentPosition and trendingVideo. A download
 * first checks connectivity and may pass through an unlock dialog. It then sets outPutVideoPath
 * and hands the Ketch download ID to waitForDownload.
 */
package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import ai.video.generator.text.video.SoliText2VideoApplication
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import adapters.OptionViewHolder
import ads.BannerAd
import analytics.Analytics
import app.ui.actions.BaseActivity
import app.ui.actions.InspirationClickListener
import app.ui.actions.InspirationDetailClickHandler
import app.ui.actions.InspirationPlayerToggle
import base.loadInspirationList
import base.loadInspirations
import base.loadVideo
import base.waitForDownload
import callbacks.UnlockListener
import app.data2.SoliDatabaseProvider
import app.data2.VideoRepository
import databinding.InspirationDetailViewHolder
import dialogs.DiscardVoiceDialog
import dialogs.NoInternetDialog
import app.dialog.UnlockDialog
import extensions.DownloadCompleteAction
import listeners.PlayerStateListener
import media.DiscardListener
import com.ketch.Ketch
import playback.FeedPlayerManager
import app.data.AppPreferences
import transform.RoundedCornersTransform
import android.Manifest
import android.content.ContextWrapper
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import inspiration.FeedBackCallback
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ai.video.generator.text.video.data.local.entities.getThumbnail
import ai.video.generator.text.video.data.local.entities.getVideo
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Screen for one opened inspiration video plus the swipeable list around it; the binding comes
 * from createBinding through BaseActivity.
 */
class InspirationDetailActivity: BaseActivity<InspirationDetailViewHolder>() {
    /**
     * Item on screen now: first taken from the intent, then replaced on each page selection;
     * downloadVideo dereferences it with !!, so it must be set before a download starts.
     */
    var trendingVideo: TrendingTextToVideo? = null
    /**
     * Assigned in onCreate; videoGenRepository reads it with !!, so any access before onCreate
     * throws.
     */
    var sessionHelper: VideoRepository? = null
    /**
     * Holds the application's Ketch instance, used by downloadVideo; if it is null no download ID
     * comes back and no wait is started.
     */
    var mBackgroundMusicPlayer: Ketch? = null


    /**
     * Read and then cleared in each onResume, so a request only affects the next resume.
     */
    var isMediaPermissionRequested = false

    /**
     * Assigned in onCreate before the pager callback is registered; onPause and switchToPosition
     * cast its player to ExoPlayer.
     */
    lateinit var mPlayerManager: FeedPlayerManager
    var isFirstLoad = false

    var isVideoLoading = false
    /**
     * Adapter position of the page that owns the player; switchToPosition reads it as the old page
     * before overwriting it.
     */
    var currentPosition: Int =0
    var items = ArrayList<TrendingTextToVideo>()

    /**
     * Full path of the file being downloaded, set before the download is requested.
     */
    var outPutVideoPath = ""

    var premiumJob: Job? = null

    /** The screen's binding (BaseActivity.binding). */
    val mViewBinding: InspirationDetailViewHolder? get() = binding

    /** The trending rows' repository (the list and feedback steps read it under this name). */
    val videoGenRepository: VideoRepository get() = sessionHelper!!

    /** Set while the list step moves the pager to the opened video (RefreshInspirationListTask). */
    var unusedToggle = false

    /** The report's follow-up job (app.ui.report.ReportAction). */
    var reportJob: Job? = null



    /**
     * Built during construction with the items list and this activity; onCreate attaches it to the
     * pager and switchToPosition reads its items.
     */
    val pagerAdapter = OptionViewHolder(
        this,
        items,
        InspirationPlayerToggle(this,0),
        InspirationDetailClickHandler(this,3),
        InspirationDetailClickHandler(this,4)
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The banner appears only while this preference is true (default true); the second
        // preference picks the collapsible mode (default false).
        if (AppPreferences.preferences.getBoolean("detail_banner_collapse_ads", true)) {
            mViewBinding!!.bannerContainer.visibility = View.VISIBLE
            val bannerAd = BannerAd(
                "ca-app-pub-0000000000000000/0000000000",
                "DetailBanner"
            )
            bannerAd.load(
                this,
                AppPreferences.preferences.getBoolean("detail_collapse_banner_mode", false),
                mViewBinding!!.adContainer,mViewBinding!!.adBannerContainer,null)
        }
        // Fails with ClassCastException unless the application class is SoliText2VideoApplication.
        mBackgroundMusicPlayer = (applicationContext as SoliText2VideoApplication).mediaCacheManager
        sessionHelper = VideoRepository(SoliDatabaseProvider.getDatabase(this))

        // Created before the page callback is registered, because switchToPosition reads
        // mPlayerManager.player.
        mPlayerManager = FeedPlayerManager(this)
        mViewBinding?.pager?.adapter = pagerAdapter
        mViewBinding?.pager?.orientation = ViewPager2.ORIENTATION_VERTICAL
        mViewBinding?.pager?.offscreenPageLimit = 1 // Number of items to keep loaded on each side of current page
        mViewBinding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {


            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Each newly selected page goes through the shared position switch.
                switchToPosition(this@InspirationDetailActivity, position)
            }
        })

        if (intent.hasExtra("TrendingTextToVideo")) {
            // API 33 and above use the typed getSerializableExtra; older versions use the untyped
            // call and cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                trendingVideo = intent.getSerializableExtra("TrendingTextToVideo", TrendingTextToVideo::class.java) as TrendingTextToVideo
            } else {
                trendingVideo = intent.getSerializableExtra("TrendingTextToVideo") as TrendingTextToVideo
            }
            // The list load and the video load run as two separate coroutines, so neither is
            // guaranteed to finish first.
            lifecycleScope.launch(Dispatchers.IO) {
                loadInspirationList(this@InspirationDetailActivity)
            }
            lifecycleScope.launch(Dispatchers.IO) {
                loadVideo( this@InspirationDetailActivity)
            }

        }

        onBackPressedDispatcher.addCallback(this@InspirationDetailActivity, FeedBackCallback(this@InspirationDetailActivity, 3)
        )


        DownloadCompleteAction.observe(mViewBinding!!.refreshView, InspirationDetailClickHandler(this@InspirationDetailActivity,2))

        mViewBinding!!.backButton.setOnClickListener(InspirationClickListener(this,2))
        mViewBinding!!.playButton.setOnClickListener(InspirationClickListener(this,0))

        // The swipe guide stays visible until the "is_guide_swipe" preference turns true.
        if(!AppPreferences.preferences.getBoolean("is_guide_swipe",false)) {
            mViewBinding!!.guideView.visibility = View.VISIBLE
        }else{
            mViewBinding!!.guideView.visibility = View.GONE
        }
        mViewBinding!!.guideView.setOnClickListener(InspirationClickListener(this,1))

        // With no saved volume setting the volume_off icon is used; with a saved setting, muted
        // shows volume_on and unmuted shows volume_off.
        if (!AppPreferences.isVolumeSettingSaved()) {
            mViewBinding?.playButton?.setImageResource(R.drawable.home_screen_volume_off)
        }else{
            if(AppPreferences.isMuted()) {
                mViewBinding?.playButton?.setImageResource(R.drawable.home_screen_volume_on)
            }else{
                mViewBinding?.playButton?.setImageResource(R.drawable.home_screen_volume_off)
            }
        }




    }


    override fun onPause() {
        super.onPause()

            // Playback halts by clearing playWhenReady; the player is kept for later pages.
            val oldPlayer = mPlayerManager.player as ExoPlayer
            oldPlayer.playWhenReady = false

    }
    override fun onResume() {
        super.onResume()
        Analytics.logScreenView("DetailScreen","DetailActivity")
        // Each resume starts another loadVideo, on top of the one started in onCreate.
        lifecycleScope.launch(Dispatchers.IO) {
            loadVideo(this@InspirationDetailActivity)
        }

        // Only below Android 11 and only right after a request: if write storage is granted, the
        // unlock dialog opens with isVideo false.
        if(isMediaPermissionRequested && Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
            if(hasPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))){
                showUnlockDialog(false)
            }

        }
        isMediaPermissionRequested = false

    }


    override fun onPermissionsResult(permissions: Array<String>) {

            // The permission result goes to a non-cancelable DiscardVoiceDialog whose listener
            // receives the permissions array.
            val detailDeleteDialog = DiscardVoiceDialog()
            detailDeleteDialog.listener = DiscardListener(
                permissions,
                false,
                this@InspirationDetailActivity,
                29
            )
            detailDeleteDialog.isCancelable = false
            detailDeleteDialog.show(
                supportFragmentManager,
                "DiscardVoiceDialog"
            )

    }

    override fun createBinding(): InspirationDetailViewHolder {
        return InspirationDetailViewHolder.inflate(layoutInflater)
    }

    fun downloadVideo() {
        // Without a connectivity service the download is attempted anyway
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            // With no active network, or one that is not connected, only the no-internet dialog
            // appears; the loading view is not shown.
            if (connectivityManager.activeNetworkInfo == null || !connectivityManager.activeNetworkInfo!!.isConnected) {
                val noInternetDialog = NoInternetDialog()
                noInternetDialog.show(supportFragmentManager, "NoInternetActionDialog")
                return
            }
        }
        mViewBinding!!.loadingView.visibility = View.VISIBLE
        var name = ""
        val cw = ContextWrapper(this)
        val directory = cw.getDir("cache", MODE_PRIVATE)
        // For example, 3:04:05 PM on 7 March formats as "0307030405", so the name becomes
        // "Soli_0307030405.mp4".
        val timeStamp =
            SimpleDateFormat("MMddhhmmss").format(
                Date()
            )
        name = "Soli_$timeStamp.mp4"
        val file = File(directory, name)


        // A leftover file with the same name is removed before the path is recorded.
        if (file.exists()) {
            file.delete()
        }
          outPutVideoPath = file.path

        var fileDownloadID: Int? = null

        // Ketch gets the directory and the file name as separate values; the directory comes from
        // cutting the name out of the full path, so ".../app_cache/Soli_x.mp4" becomes
        // ".../app_cache/".
        fileDownloadID = mBackgroundMusicPlayer?.download(
            trendingVideo!!.getVideo(), file.path.replace(name, ""), name
        )


        // The wait starts only when a download ID was returned.
        fileDownloadID?.let {
            lifecycleScope.launch(Dispatchers.IO) {
                waitForDownload(this@InspirationDetailActivity, it)
            }
        }
    }

    fun showUnlockDialog(isVideo: Boolean){

        // Opening a fragment dialog after state is saved throws IllegalStateException, so the
        // method quietly does nothing in those states.
        if (isFinishing || isDestroyed || supportFragmentManager.isStateSaved || supportFragmentManager.isDestroyed) {
            return
        }

        // With the "reward_detail" preference off, the unlock step is skipped and the download
        // starts at once.
        if (!AppPreferences.preferences.getBoolean("reward_detail", true)) {
            downloadVideo()
            return
        }

        val unlockListener = UnlockListener(this, isVideo, 10)

        val unlockDialog = UnlockDialog()
        unlockDialog.listener = unlockListener
        unlockDialog.isCancelable = true
        unlockDialog.show(supportFragmentManager, "UnlockDialog")
    }


    companion object {
        const val ZERO: Int = 0

        @JvmStatic
        fun switchToPosition(context: InspirationDetailActivity, position: Int){
            val oldPlayer = context.mPlayerManager.player as ExoPlayer
            oldPlayer.playWhenReady = false
            // Reset previous screen
            val previousViewHolder = context.mViewBinding?.let { binding ->
                (binding.pager.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(context.currentPosition)?.let {
                    FeedPlayerManager.bind(it.itemView)
                }
            }

            // The old page gives up the player and shows its thumbnail again, so a previous frame
            // does not stay on screen.
            previousViewHolder?.let {
                (it.playerView as PlayerView).player = null
                (it.thumbnail as ImageView).visibility = View.VISIBLE
                (it.lottie as LottieAnimationView).visibility = View.GONE

            }

            // Updated even when the new page's holder cannot be found yet.
            context.currentPosition = position


            val currentViewHolder = context.mViewBinding?.let { binding ->
                (binding.pager.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(position)?.let {
                    FeedPlayerManager.bind(it.itemView)
                }
            }

            currentViewHolder?.let { holder ->

                val actualPosition = position % context.pagerAdapter.items.size

                // getOrNull lets item be null; the thumbnail load then gets null and the URI falls
                // back to just the "?v=" suffix.
                val item = context.pagerAdapter.items.getOrNull(actualPosition)

                context.trendingVideo = item

                val thumbnail = holder.thumbnail as ImageView
                thumbnail.visibility = View.VISIBLE
                (holder.lottie as LottieAnimationView).visibility = View.VISIBLE
                val playerView = holder.playerView as PlayerView
                playerView.visibility = View.GONE


                // Thumbnails skip the disk cache and use the given corner transform and a 26 ms
                // crossfade.
                Glide.with(context).load(item?.getThumbnail()).apply(
                    RequestOptions().transform(
                        RoundedCornersTransform(
                            25,3
                        )
                    )
                ).transition(DrawableTransitionOptions.withCrossFade(26))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(thumbnail)
                // Assign new player

                playerView.player = context.mPlayerManager.player as ExoPlayer

                // The appended "?v=" plus the current milliseconds makes every selection's URI
                // different, even for the same video.
                val uri = "${item?.getVideo() ?: ""}?v=${System.currentTimeMillis()}"

                // The player's queue is replaced with this single item, then prepared and set to
                // start once ready.
                val mediaItem: MediaItem = MediaItem.fromUri(Uri.parse(uri))
                (context.mPlayerManager.player as ExoPlayer).setMediaItems(
                    ImmutableList.of(
                        mediaItem
                    )
                )
                (context.mPlayerManager.player as ExoPlayer).prepare()
                (context.mPlayerManager.player as ExoPlayer).playWhenReady = true


                val isVolumeOn = context.mPlayerManager.isVolumeOn()
                // Volume on shows the volume_off icon and volume off shows volume_on, the same
                // mapping onCreate uses.
                context.mViewBinding?.playButton?.setImageResource(if (isVolumeOn) R.drawable.home_screen_volume_off else R.drawable.home_screen_volume_on)

                // The loadInspirations call for the new item runs on the IO dispatcher, off the
                // main thread.
                context.lifecycleScope.launch(Dispatchers.IO) {
                    loadInspirations(item,context)
                }

                // The player manager's callbacks are reassigned on each switch, so they refer to
                // the holder of the page now selected.
                context.mPlayerManager.thumbnail = PlayerStateListener(1,holder,context)
                context.mPlayerManager.playerView = InspirationDetailClickHandler(context,5)
                context.mPlayerManager.lottie = InspirationDetailClickHandler(context,0)
                context.mPlayerManager.playbackCallback = InspirationDetailClickHandler(context,1)

            }
        }
    }
}

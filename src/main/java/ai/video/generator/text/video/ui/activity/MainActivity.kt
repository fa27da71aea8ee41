package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.data.AppPreferences
import app.data.ImageToVideo
import app.data.InputVideo
import app.home.AiArtFragment
import app.home.ResultsFragment
import app.ui.actions.BaseActivity
import ads.PlacementInterstitialAd
import ads.interstitial.AdManager
import androidx.lifecycle.lifecycleScope
import app.data2.SoliDatabaseProvider
import app.data2.VideoRepository
import app.ui.actions.MainInterstitialCheckCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.binding.ActivityMainBinding

/**
 * The home screen: a tab host. Each bottom-navigation item shows one fragment; all added tabs stay
 * added and switching only hides one and shows the other.
 *
 * A tab is added in onCreate with [addTab] (menu item id, fragment, tag); items with no tab do
 * nothing when tapped.
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {

    @JvmField var resultsFragment: ResultsFragment? = null
    var aiArtFragment: AiArtFragment? = null

    /** The create and settings tabs, whose premium views RedeemAction refreshes after a redeem change. */
    val generateFragment: ResultsFragment? get() = resultsFragment
    val redeemFragment: app.home.PremiumBannerFragment? get() = tabs[R.id.settings] as app.home.PremiumBannerFragment?
    var currentFragment: Fragment? = null

    /** The videos (MainInterstitialCheckCoroutine reads the ones still being made). */
    val videoGenRepository by lazy { VideoRepository(SoliDatabaseProvider.getDatabase(this)) }

    /** The added tabs by menu item id. */
    val tabs = linkedMapOf<Int, Fragment>()

    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /** The launcher through which the tabs start screens whose result comes back here. */
    fun resultLauncher(): ActivityResultLauncher<Intent> = activityResultLauncher

    override fun createBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding!!.bottomNavigation.inflateMenu(R.menu.main_tabs)

        resultsFragment = addTab(R.id.create_video, ResultsFragment(), "CreateTab")
        aiArtFragment = addTab(R.id.ai_art, AiArtFragment(), "AiArtTab")
        addTab(R.id.collection, app.home.CollectionFragment(), "CollectionTab")
        addTab(R.id.settings, app.home.PremiumBannerFragment(), "SettingsTab")

        binding!!.bottomNavigation.setOnNavigationItemSelectedListener { item ->
            val fragment = tabs[item.itemId] ?: return@setOnNavigationItemSelectedListener false
            showFragment(fragment)
            true
        }
        // A recreated screen shows again the tab that was showing (restored, not hidden).
        showFragment(tabs.values.firstOrNull { savedInstanceState != null && !it.isHidden } ?: tabs.values.first())
        handleIntent(intent)
        lifecycleScope.launch(Dispatchers.IO) { MainInterstitialCheckCoroutine(this@MainActivity).run() }
        android.os.Handler(mainLooper).post(app.ui.actions.MainDelayedTask(this, 0))
        // Back asks before leaving the app (ExitClickListener finishes this screen on "exit").
        onBackPressedDispatcher.addCallback(this) {
            app.dialog.ConfirmChoiceDialog().apply { listener = callbacks.InspirationRetryAction(this@MainActivity, 0) }
                .show(supportFragmentManager, "ExitDialog")
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        Analytics.logEvent("MainScreen", null)
        // The detail screen queues the rating prompt on its way back here (RatingState).
        if (rating.RatingState.pendingRatingPrompt) {
            rating.RatingState.pendingRatingPrompt = false
            app.ui.actions.MainActivityAction(this, 0).invoke()
        }
    }

    /** The store's review page (no in-app review here); the rating prompt is not queued again. */
    fun showReviewDialog() {
        AppPreferences.ratingCount = 2
        app.util.openStorePage(this)
    }

    /** Shows a rewarded ad from [pool] over this screen (BaseActivity.showRewardAd). */
    fun showRewardAd(
        pool: PlacementInterstitialAd,
        onAdClosed: () -> Unit,
        onAdLoadFailed: () -> Unit,
        onAdTrackerNull: (() -> Unit)? = null,
        onAdTrackerFailed: (() -> Unit)? = null
    ) = BaseActivity.showRewardAd(this, pool, onAdClosed, onAdLoadFailed, onAdTrackerNull, onAdTrackerFailed)

    /**
     * Shows an interstitial from [pool] when [show] holds, then runs [action] (at once when not
     * shown) (BaseActivity.showInterstitialAd).
     */
    fun showInterstitial(placement: String, show: Boolean, pool: AdManager, adUnitId: String, action: () -> Unit) =
        showInterstitialAd(placement, show, pool, adUnitId, action)

    /**
     * Adds [fragment] as the tab of menu item [itemId], hidden; a fragment restored under [tag]
     * is reused instead.
     */
    fun <T : Fragment> addTab(itemId: Int, fragment: T, tag: String): T {
        @Suppress("UNCHECKED_CAST")
        val tab = (supportFragmentManager.findFragmentByTag(tag) as T?) ?: fragment.also {
            supportFragmentManager.commit { add(R.id.fragmentContainer, it, tag).hide(it) }
        }
        tabs[itemId] = tab
        return tab
    }

    /** Hides the current tab and shows [fragment]; the shown tab does nothing. */
    fun showFragment(fragment: Fragment) {
        if (currentFragment === fragment) return
        if (!supportFragmentManager.isStateSaved && !supportFragmentManager.isDestroyed) {
            supportFragmentManager.commit {
                currentFragment?.let { hide(it) }
                show(fragment)
            }
            currentFragment = fragment
        }
    }

    /** Selects the tab at [index] in menu order (0 create, 1 AI art, 2 collection, 3 settings). */
    fun switchTab(index: Int) {
        val menu = binding?.bottomNavigation?.menu ?: return
        if (index in 0 until menu.size()) {
            binding!!.bottomNavigation.selectedItemId = menu.getItem(index).itemId
        }
    }

    /** Opens the create tab with a text-to-video [prompt]. */
    fun openTextToVideo(prompt: String) {
        AppPreferences.inputVideo = InputVideo(prompt = prompt, isTextToVideo = true)
        switchTab(0)
    }

    /** Opens the create tab with an image-to-video input. */
    fun openImageToVideo(imageUri: String, prompt: String) {
        AppPreferences.imageToVideo = ImageToVideo(prompt = prompt, uri = imageUri)
        switchTab(0)
    }

    /** Opens the create tab for a new video. */
    fun startNewVideo() = switchTab(0)

    /** The detail screen's recreate and new-video buttons come back here with extras. */
    private fun handleIntent(intent: Intent?) {
        intent ?: return
        if (intent.getBooleanExtra("isRecreateVideo", false)) {
            val imageUri = intent.getStringExtra("imageUri") ?: ""
            val prompt = intent.getStringExtra("prompt") ?: ""
            if (imageUri.isEmpty()) openTextToVideo(prompt) else openImageToVideo(imageUri, prompt)
        } else if (intent.getBooleanExtra("isCreateNewVideo", false)) {
            startNewVideo()
        }
    }

    companion object {
        private var lastBackClick = 0L

        /**
         * True when a back press on [activity] should be handled: the screen is not finishing and
         * the last one was more than 500 ms ago (repeated taps are dropped).
         */
        @JvmStatic
        fun backClick(activity: Activity): Boolean {
            val now = SystemClock.elapsedRealtime()
            if (activity.isFinishing || now - lastBackClick < 500) return false
            lastBackClick = now
            return true
        }
    }
}

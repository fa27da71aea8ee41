/*
 * Base class for the app's view-binding screens. onCreate builds the binding from createBinding
 * and shows it. onStart and onStop register and unregister with the default EventBus, so the two
 * collection-reload handlers only receive events while the screen is started. onResume, then
 * onPostResume, style the system bars: three screen types get dark visible bars and the rest go
 * edge-to-edge with the navigation bar hidden. The permission helpers share two launchers
 * registered as fields. attachBaseContext rescales density and applies the saved language before
 * any resource is read.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.model.CollectionImageReload
import ai.video.generator.text.video.model.CollectionReload
import ai.video.generator.text.video.ui.activity.AirArtInputActivity
import ai.video.generator.text.video.ui.activity.AirArtMoreActivity
import ai.video.generator.text.video.ui.activity.AirArtResultActivity
import ai.video.generator.text.video.ui.activity.DetailActivity
import ai.video.generator.text.video.ui.activity.FeedbackActivity
import ai.video.generator.text.video.ui.activity.LanguageActivity
import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity
import ai.video.generator.text.video.ui.activity.LaunchingActivity
import ai.video.generator.text.video.ui.activity.MainActivity

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.LocaleList
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.ameno.ads.native_full.NativeFullscreenActivity

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.data.AppPreferences
import app.data2.AiImageRepository
import app.data2.SoliDatabaseProvider
import app.data2.VideoRepository
import app.dialog.PromptSheet
import app.util.showToast
import ads.AdTimeTracker
import ads.AdsController
import ads.PlacementInterstitialAd
import ads.interstitial.AdManager

/**
 * VB is the binding type returned by createBinding. Subclasses must implement createBinding and
 * may override scope, onPermissionsGranted and onPermissionsResult.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    /* ===================== FIELDS ===================== */

    /** Java steps read it as a field. */
    @JvmField
    var binding: VB? = null

    /**
     * While this is non-null, both collection-reload handlers do nothing, whether or not the
     * fragment is visible.
     */
    var fragment: Fragment? = null

    /**
     * Holds the sheet shown by showUploadDialog. It is non-null only between showUploadDialog and
     * dismissUploadDialog, so repeated show calls add no second sheet.
     */
    var uploadDialog: PromptSheet? = null

    /**
     * IO-dispatcher scope with its own Job, not tied to the lifecycle. validateInput launches its
     * content check here, and nothing in this class cancels it.
     */
    open val scope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * Registered while the activity is being constructed, which registerForActivityResult requires
     * before the activity starts. Results go to a PermissionInsetsListener bound to this activity.
     */
    val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionInsetsListener(this))

    // Nothing is done with the settings screen's result; onResume runs again on return.
    val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {}

    /* ===================== ABSTRACT ===================== */

    abstract fun createBinding(): VB

    /* ===================== LIFECYCLE ===================== */

    public override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first so the window exists before createBinding and
        // setContentView use it.
        super.onCreate(savedInstanceState)
        binding = createBinding()
        // The !! is safe here because binding was assigned on the line above.
        setContentView(binding!!.root)

        // The shared identifier is filled at most once while it is non-empty. If ANDROID_ID is
        // null, an empty string is stored and the lookup repeats on the next onCreate.
        if (AdTimeTracker.identifier.isEmpty()) {
            AdTimeTracker.identifier = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        }
    }

    public override fun onDestroy() {
        // Cleared before super.onDestroy so the views are not kept alive. Later binding?.root
        // calls, such as the one in hideSystemBars, then do nothing.
        binding = null
        super.onDestroy()
    }

    /* ===================== SYSTEM BARS ===================== */

    public override fun onPostResume() {
        // Runs after onResume, so the styling here is the last applied on each resume. For the
        // other screens, setupWindowStyle overrides what onResume set.
        super.onPostResume()

        if (this is AirArtMoreActivity ||
            this is FeedbackActivity ||
            this is AirArtInputActivity
        ) {
            setupSystemBars(this)
            showSystemBars()
        } else {
            setupSystemBars(this)
            setupWindowStyle(this)
        }
    }

    public override fun onResume() {
        super.onResume()

        if (this is AirArtMoreActivity ||
            this is FeedbackActivity ||
            this is AirArtInputActivity
        ) {
            // Any failure while styling the window is swallowed so resume goes on to
            // setupSystemBars.
            try {
                window?.apply {
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    statusBarColor = Color.parseColor("#111111")
                }
            } catch (_: Throwable) {
            }
            setupSystemBars(this)
            showSystemBars()
        } else {
            try {
                window?.apply {
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    // Lets content lay out behind the status bar while keeping the layout stable
                    // when bars show or hide.
                    decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    statusBarColor = Color.TRANSPARENT
                }
            } catch (_: Throwable) {
            }

            setupSystemBars(this)

            // The preference defaults to true, so the navigation bar is hidden unless
            // "hidden_navigation_bar" has been stored as false.
            if (AppPreferences.preferences.getBoolean(
                    "hidden_navigation_bar",
                    true
                )
            ) {
                hideSystemBars()
            }
        }
    }



    public override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop. EventBus throws if the same subscriber is registered
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this)


    }

    public override fun onStop() {
        super.onStop()
        // Unregistered after super.onStop. Events posted while the screen is stopped do not reach
        // these handlers.
        EventBus.getDefault().unregister(this)

    }

    /* ===================== BARS ===================== */

    fun hideSystemBars() {
        val window = window
        // Content draws behind the bars. Insets are then handled by the listener set at the end of
        // this method.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Below API 30 the deprecated visibility flags are used. IMMERSIVE_STICKY makes bars
        // revealed by a swipe hide again on their own.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.TRANSPARENT
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        } else {
            // Bars controller matching the running API level
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.isAppearanceLightStatusBars = false
            controller.hide(WindowInsetsCompat.Type.navigationBars())
            // A swipe from the edge shows the navigation bar only for a short while.
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }

        // root is null before onCreate or after onDestroy; in that case no insets listener is
        // attached.
        binding?.root?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, PermissionInsetsListener(this))
        }
    }

    fun showSystemBars() {
        val window = window
        // Content is laid out inside the bars again, unlike hideSystemBars.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.parseColor("#111111")
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        } else {
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.isAppearanceLightStatusBars = false
            controller.isAppearanceLightNavigationBars = false
            controller.hide(WindowInsetsCompat.Type.navigationBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    /* ===================== STORAGE PERMISSIONS ===================== */

    open fun onPermissionsResult(permissions: Array<String>) {}

    /**
     * Collects every permission that is not yet granted, decides whether to proceed, then either
     * calls onPermissionsGranted or launches the system request for the missing ones only.
     */
    fun checkAndRequestPermissions(permissions: Array<String>) {
        val missing = mutableListOf<String>()
        var canProceed = true
        var allGranted = true

        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                missing.add(permission)
                allGranted = false
            }
        }

        // On API 30+, when MANAGE_EXTERNAL_STORAGE is in the list, only all-files access decides.
        // For example, with [CAMERA, MANAGE_EXTERNAL_STORAGE], CAMERA denied and all-files access
        // on, canProceed stays true and onPermissionsGranted runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val manageStorage =
                permissions.filter {
                    it == Manifest.permission.MANAGE_EXTERNAL_STORAGE
                }
            if (manageStorage.isNotEmpty()) {
                // When all-files access is requested, it alone decides
                if (!Environment.isExternalStorageManager()) {
                    canProceed = Environment.isExternalStorageManager()
                    if (!canProceed) {
                        missing.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    }
                }
            } else {
                canProceed = allGranted
            }
        } else {
            // Below API 30, proceeding requires every listed permission to be granted.
            canProceed = allGranted
        }

        if (canProceed) {
            onPermissionsGranted()
        } else {
            // The answer arrives through the PermissionInsetsListener given to
            // storagePermissionLauncher, not through this method.
            storagePermissionLauncher.launch(missing.toTypedArray())
        }
    }

    open fun onPermissionsGranted() {}

    /** checkAndRequestPermissions for the given permissions. */
    fun requestPermission(vararg permissions: String) = checkAndRequestPermissions(arrayOf(*permissions))

    /**
     * After a refusal: true when any of [permissions] may still be asked for (the system would show
     * its dialog again). Otherwise false, and with [openSettings] the app's settings screen opens.
     */
    fun handlePermissionsResult(permissions: Array<String>, openSettings: Boolean): Boolean {
        // shouldShowRequestPermissionRationale is false both before the first request and after a
        // permanent refusal. This helper is meant for use after a refusal.
        val askable = permissions.any { shouldShowRequestPermissionRationale(it) }
        if (!askable && openSettings) {
            openAppSettings("")
        }
        return askable
    }

    /* ===================== EVENT BUS ===================== */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectionReload(event: CollectionReload) {
        // DEFAULT_INT (0) means no video id, so such events are dropped.
        if (event.videoId != DEFAULT_INT) {
            val repository =
                VideoRepository(SoliDatabaseProvider.getDatabase(this))
            // The reload runs only while fragment is null; any set fragment makes this a no-op.
            if ((fragment?.isVisible == true) || (fragment != null)) {
            } else {
                // The handler runs on the main thread. The database work moves to IO in
                // lifecycleScope, so it is cancelled when the activity is destroyed.
                lifecycleScope.launch(Dispatchers.IO) {
                    CollectionVideoReloadCoroutine(repository, event, this@BaseActivity).run()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectionImageReload(
        event: CollectionImageReload
    ) {
        // Same rules as onCollectionReload: an image id of 0 is ignored and a set fragment skips
        // the work.
        if (event.imageId != DEFAULT_INT) {
            val repository =
                AiImageRepository(SoliDatabaseProvider.getDatabase(this))
            if ((fragment?.isVisible == true) || (fragment != null)) {
            } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    ReloadAiImageTask(repository, event, this@BaseActivity).run()
                }
            }
        }
    }

    /* ===================== NETWORK & INPUT ===================== */

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        // A null activeNetworkInfo, as when no network is active, gives false.
        val manager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
        // Without a connectivity service the network is assumed available
        return manager == null || manager.activeNetworkInfo?.isConnected == true
    }

    fun validateInput(
        input: String? = null,
        secondInput: String? = null,
        callback: (Boolean) -> Unit
    ) {
        // Rejects only when input is non-null and empty and secondInput is null, because
        // secondInput?.isEmpty() is null only then. For example, input "" with secondInput null is
        // rejected, while input "" with secondInput "" goes on to the check.
        if (input != null &&
            input.isEmpty() &&
            secondInput?.isEmpty() == null
        ) {
            // The callback gets false on the caller's thread before the toast is shown.
            callback(false)
            showToast(
                this,
                getResources().getString(R.string.please_enter_something),
                true
            )
            return
        }

        // Otherwise the callback is handed to nsfwCheckTask, which runs in the background scope on
        // IO.
        scope.launch(Dispatchers.IO) {
            nsfwCheckTask(secondInput, this@BaseActivity, callback, input)
        }
    }

    /* ===================== UPLOAD DIALOG ===================== */

    fun showUploadDialog() {
        // A new sheet is created only when none is held, so repeated calls show at most one.
        if (uploadDialog == null) {
            uploadDialog = PromptSheet().apply {
                show(supportFragmentManager, "UploadDialog")
            }
        }
    }

    fun dismissUploadDialog() {
        // dismissAllowingStateLoss allows dismissal even after the activity has saved its state.
        uploadDialog?.dismissAllowingStateLoss()
        uploadDialog = null
    }



    /**
     * Requests WRITE_EXTERNAL_STORAGE, and opens the app's settings screen once the system would
     * no longer show its dialog.
     */
    fun requestStoragePermission() {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE

        // True after an earlier refusal. The stored flag then records that the user has been asked
        // before.
        if (super.shouldShowRequestPermissionRationale(permission)) {
            AppPreferences.preferences.edit().putBoolean("show_request_permission_file", true).apply()
            storagePermissionLauncher.launch(arrayOf(permission))
        } else {
            // Rationale is false and the flag is set, so the user refused for good and the system
            // dialog would not appear; the settings screen opens instead. On a first request the
            // flag is false and the dialog is launched.
            if (AppPreferences.preferences.getBoolean("show_request_permission_file", false)) {
                val editor = AppPreferences.preferences.edit()
                editor.putBoolean("show_request_permission_file", true)
                editor.apply()
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.parse("package:${this@BaseActivity.applicationContext.packageName}")
                }
                settingsLauncher.launch(intent)
            } else {
                storagePermissionLauncher.launch(arrayOf(permission))
            }
        }
    }


    /**
     * Opens this package's system details screen through settingsLauncher, whose result is
     * ignored.
     */
    fun openAppSettings(label: String) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.parse("package:${this@BaseActivity.applicationContext.packageName}")
        }
        settingsLauncher.launch(intent)
    }


    /**
     * True only when every listed permission counts as granted. MANAGE_EXTERNAL_STORAGE counts
     * once when all-files access is on at API 30+.
     */
    fun hasPermissions(permissions: Array<out String>): Boolean {

        val mandatoryPermissions = permissions.filter {
            it != Manifest.permission.MANAGE_EXTERNAL_STORAGE
        }

        // takeWhile stops at the first denied permission, so any denial leaves the count short of
        // the list size and the result false.
        val grantedMandatory = mandatoryPermissions.takeWhile {
            ContextCompat.checkSelfPermission(
                this.applicationContext,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
        val mandatoryGrantedCount = grantedMandatory.size


        val manageRequestList =
            permissions.filter { it == Manifest.permission.MANAGE_EXTERNAL_STORAGE }
        val shouldSkip = if (manageRequestList.isNotEmpty()) {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                    Environment.isExternalStorageManager()
        } else {
            false
        }

        // Example: [CAMERA, MANAGE_EXTERNAL_STORAGE] with CAMERA granted and access on gives 1 + 1
        // = 2, which equals the list size, so the result is true.
        val finalTotalGranted = if (shouldSkip) {
            mandatoryGrantedCount + 1
        } else {
            mandatoryGrantedCount
        }

        return finalTotalGranted == permissions.size
    }

    /* ===================== ADS ===================== */

    fun showInterstitialAd(
        placement: String, showDialog: Boolean, intersAdPool: AdManager, extra: String, param: () -> Unit
    ) {
        // When showDialog is false, the continuation runs at once. Otherwise it is passed to
        // AdDismissListener with the pool's showAds.
        if (showDialog) {
            intersAdPool.showAds(this, true, true, AdDismissListener(0, param))
        } else {
            param.invoke()
        }
    }

    fun showNativeFullscreenAd(
        showDialog: Boolean,
        onAdClosed: () -> Unit
    ) {
        // With showDialog false, no ad is tried and onAdClosed runs at once.
        if (!showDialog) {
            onAdClosed.invoke()
            return
        }

        val listener = AdDismissListener(1, onAdClosed)
        // With no ad pool, or too soon after the last ad, the listener is dismissed right away so
        // the caller's flow continues.
        if (AdsController.adPool == null) {
            listener.onDismissed("")
        } else if (
            System.currentTimeMillis() - AdsController.lastShownAt <
            AdsController.minInterval
        ) {
            listener.onDismissed("")
        } else {
            // The listener is stored in the shared AdsController so NativeFullscreenActivity,
            // which runs as a separate screen, can reach it.
            AdsController.dismissListener = listener
            val intent = Intent(this, NativeFullscreenActivity::class.java)
            intent.putExtra("LAYOUT_ID", AdsController.layoutId)
            intent.putExtra("SHOULD_SHOW_LOADING", true)
            startActivity(intent)
        }
    }
    companion object {

        /**
         * Id value treated as absent by the reload handlers.
         */
        const val DEFAULT_INT = 0

        @JvmStatic
        fun showRewardAd(
            activity: BaseActivity<*>,
            rewardAdPool: PlacementInterstitialAd,
            onAdClosed: () -> Unit,
            onAdLoadFailed: () -> Unit,
            onAdTrackerNull: (() -> Unit)? = null,
            onAdTrackerFailed: (() -> Unit)? = null
        ) {
            // Shows the reward ad with an empty lambda and a RewardedAdListener built from the
            // given callbacks, with null as its third argument.
            rewardAdPool.show(
                activity,
                true,
                {},
                RewardedAdListener(
                    onAdClosed,
                    onAdLoadFailed,
                    null,
                    onAdTrackerNull,
                    onAdTrackerFailed
                )
            )
        }

        @JvmStatic
        fun openDetail(
            activity: BaseActivity<*>,
            video: Video
        ) {
            val videoId = video.id
            // From the listed screens, the detail screen opens and the current one finishes. From
            // MainActivity, the caller stays in the back stack. Any other BaseActivity opens
            // nothing.
            when (activity) {
                is LaunchingActivity,
                is LaunchingAIArtActivity,
                is DetailActivity,
                is LanguageActivity,
                is FeedbackActivity,
                is AirArtResultActivity -> {
                    activity.startActivity(
                        Intent(activity, DetailActivity::class.java)
                            .putExtra("Video", videoId)
                    )
                    activity.finish()
                }

                is MainActivity -> {
                    activity.startActivity(
                        Intent(activity, DetailActivity::class.java)
                            .putExtra("Video", videoId)
                    )
                }
            }
        }

        @JvmStatic
        fun processImage(
            activity: BaseActivity<*>,
            gen: AIImageGen
        ) {

            val repo =
                AiImageRepository(SoliDatabaseProvider.getDatabase(activity))
            // Runs on IO in the activity's lifecycleScope, so it stops if the activity is
            // destroyed.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                RouteGeneratedImageJob(repo, gen, activity)()
            }
        }
@JvmStatic
fun setupSystemBars(activity: BaseActivity<*>) {
        // Dark navigation bar; turning off light status-bar appearance keeps the status icons
        // light.
        activity.window.navigationBarColor = Color.parseColor("#111111")
        val window = activity.window
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = false
    }
    @JvmStatic
    fun setupWindowStyle(activity: BaseActivity<*>) {

        // Edge-to-edge with the navigation bar hidden and revealed by swipe. The pre-API-30 branch
        // applies the equivalent flags.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)

        val window = activity.window
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.navigationBars())

        WindowCompat.setDecorFitsSystemWindows(activity.window, false)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            activity.window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.TRANSPARENT
                decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        )
            }
        } else {
            val barsWindow = activity.window
            val barsController = WindowInsetsControllerCompat(barsWindow, barsWindow.decorView)
            barsController.isAppearanceLightStatusBars = false
            barsController.hide(WindowInsetsCompat.Type.navigationBars())
            barsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
    }

    /* ===================== DENSITY ===================== */

    public final override fun attachBaseContext(newBase2: Context) {

        // Final, so every subclass gets the same density and locale handling. It runs before
        // onCreate, so every resource the screen loads uses this configuration.
        val baseConfig = newBase2.resources.configuration
        val config = Configuration(baseConfig)

        // API 30+ reads the current window bounds; older versions read the real display size,
        // including the system bars.
        val screenWidthPx: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                (newBase2.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .currentWindowMetrics.bounds.width()
            } else {
                val dm = DisplayMetrics()
                (newBase2.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .defaultDisplay.getRealMetrics(dm)
                dm.widthPixels
            }

        val screenHeightPx: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                (newBase2.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .currentWindowMetrics.bounds.height()
            } else {
                val dm = DisplayMetrics()
                (newBase2.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .defaultDisplay.getRealMetrics(dm)
                dm.heightPixels
            }

        // Design base width
        val baseWidth = 1080f

        // Calculate ideal densityDpi based on design width
        val targetDensityDpi =
            (screenWidthPx / baseWidth * 480f).toInt()

        // Density is rescaled against a 1080-px design width. Example: 1080 px gives 480 dpi,
        // scale 3 and 360 dp; 720 px gives 320 dpi, scale 2 and again 360 dp.
        val densityScale = targetDensityDpi / 160f

        config.densityDpi = targetDensityDpi
        // Fixing fontScale at 1 ignores the user's system font size.
        config.fontScale = 1f
        config.screenWidthDp = (screenWidthPx / densityScale).toInt()
        // Example: a 2400-px height at scale 3 gives 800 dp.
        config.screenHeightDp = (screenHeightPx / densityScale).toInt()

        var context = newBase2.createConfigurationContext(config)

        // An empty or null saved language keeps only the density change.
        if (AppPreferences.language2 == "") {
            super.attachBaseContext(context)
        } else {
            val lang = AppPreferences.language2
            if (lang != null) {
                val locale = Locale(lang)
                val res = context.resources
                val conf = res.configuration

                val locales = LocaleList(locale)
                // Sets the process-wide default locale list as well as this configuration.
                LocaleList.setDefault(locales)
                conf.setLocales(locales)

                // API 25+ builds a new context from the changed configuration; older versions
                // update the resources in place.
                context = if (Build.VERSION.SDK_INT >= 25) {
                    context.createConfigurationContext(conf)
                } else {
                    res.updateConfiguration(conf, res.displayMetrics)
                    context
                }

                super.attachBaseContext(ContextWrapper(context))
            } else {
                super.attachBaseContext(context)
            }
        }
    }
}

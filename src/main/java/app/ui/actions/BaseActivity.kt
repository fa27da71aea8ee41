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

import com.ameno.ads.native_full.NativeFullscreenActivity

import java.util.Locale

import org.greenrobot.eventbus.ThreadMode

import app.data.AppPreferences
import app.data2.AiImageRepository
import app.data2.AppDatabaseProvider
import app.data2.VideoRepository
import app.ui.anim.LegacyWindowBarsController
import app.ui.anim.ViewInsets
import app.ui.anim.WindowBarsController
import app.video.lambdas.DatabaseAndPaywallLambda
import ads.AdManager
import base.CompatActivity
import callbacks.ResultCallbacks
import content.ContextChecks
import contract.ResultContract
import coroutines.CoroutineBuilders
import coroutines.Dispatchers
import events.EventHub
import events.Subscriber
import insets.InsetsViewHandle
import interstitial.InterstitialAdPool
import reward.PlacementInterstitialAd
import sheet.PromptSheet
import sheet.SheetFragment
import tracker.AdTimeTracker
import views.ViewBindingHolder
import wrapper.LocaleContextWrapper

/**
 * Base for the app's screens: builds the view binding, applies a width-based display density and
 * the saved language, styles the system bars on every resume, and forwards event-bus reloads and
 * ad callbacks.
 */
abstract class BaseActivity : CompatActivity() {

    /* ===================== FIELDS ===================== */

    var binding: ViewBindingHolder? = null

    var fragment: SheetFragment? = null

    var uploadDialog: PromptSheet? = null

    /**
     * Work launched here runs on the background dispatcher under its own job, so it is not tied to
     * this activity's lifecycle scope.
     */
    val scope = CoroutineBuilders.scopeOf(Dispatchers.background + CoroutineBuilders.newJob())

    /**
     * Both launchers are registered during construction, because activity-result launchers must be
     * registered before the activity is started.
     */
    val storagePermissionLauncher =
        registerForActivityResult(ResultContract(1), PromptDialog(this))

    val settingsLauncher = registerForActivityResult(
        ResultContract(2), ResultCallbacks(3)
    )

    /* ===================== ABSTRACT ===================== */

    abstract fun createBinding(): ViewBindingHolder

    /* ===================== LIFECYCLE ===================== */

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before setContentView; subclasses supply it through
        // createBinding.
        binding = createBinding()
        setContentView(binding!!.root)

        // The identifier is computed only once per process; later activities reuse the stored
        // value.
        if (AdTimeTracker.identifier.isEmpty()) {
            AdTimeTracker.identifier = com.bumptech.glide.d_2.j(this)
        }
    }

    public override fun onDestroy() {
        // The binding is cleared before super.onDestroy so the view hierarchy is not held past
        // destruction; later calls see null and skip their work.
        binding = null
        super.onDestroy()
    }

    /* ===================== SYSTEM BARS ===================== */

    public override fun onPostResume() {
        super.onPostResume()

        // These three screens keep visible bars on a dark status bar; every other screen gets
        // transparent, edge-to-edge bars.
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
            // Window styling failures are swallowed so a styling error cannot abort onResume.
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
                    decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    statusBarColor = Color.TRANSPARENT
                }
            } catch (_: Throwable) {
            }

            setupSystemBars(this)

            // The navigation bar is hidden unless the "hidden_navigation_bar" preference is
            // explicitly set to false.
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
        // Registration runs from onStart and onStop, so reload events reach this activity only
        // while it is visible.
        EventHub.getDefault().register(this)


    }

    public override fun onStop() {
        super.onStop()
        EventHub.getDefault().unregister(this)

    }

    /* ===================== BARS ===================== */

    fun hideSystemBars() {
        val window = window
        com.bumptech.glide.d_2.s(window, false)
        // Before API 30, bars are hidden through the legacy systemUiVisibility flags; on API 30
        // and above the insets controller is used instead.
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
            val insetsView = InsetsViewHandle(window.decorView)
            // Bars controller matching the running API level
            val controller: com.facebook.appevents.g_2 =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowBarsController(window, insetsView, 1)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LegacyWindowBarsController(window, insetsView, 0)
                } else {
                    WindowBarsController(window, insetsView, 0)
                }
            controller.t(false)
            controller.k(2)
            controller.v(2)
        }

        // The insets listener is attached only while a binding exists, so a call after onDestroy
        // does nothing here.
        binding?.root?.let {
            ViewInsets.setInsetsListener(it, PromptDialog(this))
        }
    }

    fun showSystemBars() {
        val window = window
        com.bumptech.glide.d_2.s(window, true)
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
            val insetsView = InsetsViewHandle(window.decorView)
            val controller: com.facebook.appevents.g_2 =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowBarsController(window, insetsView, 1)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LegacyWindowBarsController(window, insetsView, 0)
                } else {
                    WindowBarsController(window, insetsView, 0)
                }
            controller.t(false)
            controller.u(false)
            controller.k(2)
            controller.v(2)
        }
    }

    /* ===================== STORAGE PERMISSIONS ===================== */

    open fun onPermissionsResult(permissions: Array<String>) {}

    /**
     * Calls onPermissionsGranted when access is already held, otherwise launches the request for
     * only the missing permissions.
     */
    fun checkAndRequestPermissions(permissions: Array<String>) {
        val missing = mutableListOf<String>()
        var canProceed = true
        var allGranted = true

        for (permission in permissions) {
            if (ContextChecks.checkSelfPermission(
                    applicationContext,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                missing.add(permission)
                allGranted = false
            }
        }

        // On API 30 and above, when MANAGE_EXTERNAL_STORAGE is in the list, the other permissions
        // do not affect canProceed; holding all-files access is enough to proceed.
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
            canProceed = allGranted
        }

        if (canProceed) {
            onPermissionsGranted()
        } else {
            storagePermissionLauncher.launch(missing.toTypedArray())
        }
    }

    open fun onPermissionsGranted() {}

    /* ===================== EVENT BUS ===================== */

    @Subscriber(threadMode = ThreadMode.MAIN)
    fun onCollectionReload(event: CollectionReload) {
        // An id equal to DEFAULT_INT (0) means there is no item to reload, so the event is
        // ignored.
        if (event.videoId != DEFAULT_INT) {
            val repository =
                VideoRepository(AppDatabaseProvider.getDatabase(this))
            // This condition is true whenever fragment is non-null, so the reload job is launched
            // only while fragment is null.
            if ((fragment?.isVisible == true) || (fragment != null)) {
            } else {
                CoroutineBuilders.launch(
                    androidx.lifecycle.V_2.e(this),
                    Dispatchers.background,
                    null,
                    CollectionReloadJob(repository, event, this, null),
                    2
                )
            }
        }
    }

    @Subscriber(threadMode = ThreadMode.MAIN)
    fun onCollectionImageReload(
        event: CollectionImageReload
    ) {
        if (event.imageId != DEFAULT_INT) {
            val repository =
                AiImageRepository(AppDatabaseProvider.getDatabase(this))
            // As with video reloads, the image job is launched only while fragment is null.
            if ((fragment?.isVisible == true) || (fragment != null)) {
            } else {
                CoroutineBuilders.launch(
                    androidx.lifecycle.V_2.e(this),
                    Dispatchers.background,
                    null,
                    CollectionImageReloadJob(repository, event, this, null),
                    2
                )
            }
        }
    }

    /* ===================== NETWORK & INPUT ===================== */

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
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
        // The warning is shown only when input is non-null and empty and secondInput is null.
        if (input != null &&
            input.isEmpty() &&
            secondInput?.isEmpty() == null
        ) {
            callback(false)
            android.support.v4.media.session.a_2.y(
                this,
                getResources().getString(R.string.please_enter_something),
                true
            )
        }

        // The job always receives both inputs and the callback.
        CoroutineBuilders.launch(
            scope,
            Dispatchers.background,
            null,
            ValidateInputJob(secondInput, this, input, callback, null),
            2
        )
    }

    /* ===================== UPLOAD DIALOG ===================== */

    fun showUploadDialog() {
        // At most one upload sheet is shown at a time; repeated calls are ignored until
        // dismissUploadDialog clears the field.
        if (uploadDialog == null) {
            uploadDialog = PromptSheet().apply {
                show(supportFragments(), "UploadDialog")
            }
        }
    }

    fun dismissUploadDialog() {
        // Dismissal allows state loss, so it can be called after onSaveInstanceState without
        // throwing.
        uploadDialog?.dismissAllowingStateLoss()
        uploadDialog = null
    }



    fun requestStoragePermission() {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE

        // When a rationale may be shown, the preference flag is set, so a later call that gets no
        // rationale opens app settings instead of the system dialog.
        if (super.shouldShowRequestPermissionRationale(permission)) {
            androidx.datastore.preferences.protobuf.K_2.s(
                AppPreferences.preferences,
                "show_request_permission_file",
                true
            )
            storagePermissionLauncher.launch(arrayOf(permission))
        } else {
            // The flag is already true on this path; the flag check decides between opening app
            // settings and launching the permission request.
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
     * The label parameter is not used; this always opens this app's details screen in system
     * settings.
     */
    fun openAppSettings(label: String) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.parse("package:${this@BaseActivity.applicationContext.packageName}")
        }
        settingsLauncher.launch(intent)
    }


    /**
     * Returns true only if every requested permission is held. MANAGE_EXTERNAL_STORAGE is judged
     * by isExternalStorageManager rather than by checkSelfPermission.
     */
    fun hasPermissions(permissions: Array<out String>): Boolean {

        val mandatoryPermissions = permissions.filter {
            it != Manifest.permission.MANAGE_EXTERNAL_STORAGE
        }

        // takeWhile counts only the granted permissions before the first denied one. For [A
        // granted, B denied, C granted] the count is 1, not 2; this is still below the list size,
        // so the result is false.
        val grantedMandatory = mandatoryPermissions.takeWhile {
            ContextChecks.checkSelfPermission(
                this.applicationContext,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
        val mandatoryGrantedCount = grantedMandatory.size


        val manageRequestList =
            permissions.filter { it == Manifest.permission.MANAGE_EXTERNAL_STORAGE }
        // The all-files entry adds at most 1 to the count, so if it appears twice in the list the
        // totals can never match.
        val shouldSkip = if (manageRequestList.isNotEmpty()) {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                    Environment.isExternalStorageManager()
        } else {
            false
        }

        val finalTotalGranted = if (shouldSkip) {
            mandatoryGrantedCount + 1
        } else {
            mandatoryGrantedCount
        }

        return finalTotalGranted == permissions.size
    }

    /* ===================== ADS ===================== */

    fun showInterstitialAd(
        placement: String, showDialog: Boolean, intersAdPool: InterstitialAdPool, extra: String, param: () -> Unit
    ) {
        // When showDialog is false, param runs at once and no ad is shown.
        if (showDialog) {
            intersAdPool.show(this, true, true, AdDismissListener(0, param))
        } else {
            param.invoke()
        }
    }

    fun showNativeFullscreenAd(
        showDialog: Boolean,
        onAdClosed: () -> Unit
    ) {
        if (!showDialog) {
            onAdClosed.invoke()
            return
        }

        val listener = AdDismissListener(1, onAdClosed)
        // With no loaded native ad, or when the last ad was shown less than minInterval ms ago,
        // the listener is dismissed at once, so onAdClosed still runs.
        if (AdManager.nativeAd == null) {
            listener.onDismissed("")
        } else if (
            System.currentTimeMillis() - AdManager.lastShownAt <
            AdManager.minInterval
        ) {
            listener.onDismissed("")
        } else {
            // The listener is stored globally so the fullscreen ad activity can call it back when
            // it closes.
            AdManager.dismissListener = listener
            val intent = Intent(this, NativeFullscreenActivity::class.java)
            intent.putExtra("LAYOUT_ID", AdManager.layoutId)
            intent.putExtra("SHOULD_SHOW_LOADING", true)
            startActivity(intent)
        }
    }
    companion object {

        /**
         * Sentinel id for reload events that carry no item.
         */
        const val DEFAULT_INT = 0

        fun showRewardAd(
            activity: BaseActivity,
            rewardAdPool: PlacementInterstitialAd,
            onAdClosed: () -> Unit,
            onAdLoadFailed: () -> Unit,
            onAdTrackerNull: (() -> Unit)? = null,
            onAdTrackerFailed: (() -> Unit)? = null
        ) {
            rewardAdPool.show(
                activity,
                true,
                DatabaseAndPaywallLambda(19),
                RewardedAdListener(
                    onAdClosed,
                    onAdLoadFailed,
                    null,
                    onAdTrackerNull,
                    onAdTrackerFailed
                )
            )
        }

        fun openDetail(
            activity: BaseActivity,
            video: Video
        ) {
            val videoId = video.id
            // Launch-type and single-use screens finish after opening the detail screen, while
            // MainActivity stays on the back stack. Any other activity type does nothing.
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

        fun processImage(
            activity: BaseActivity,
            gen: AIImageGen
        ) {

            val repo =
                AiImageRepository(AppDatabaseProvider.getDatabase(activity))
            CoroutineBuilders.launch(
                androidx.lifecycle.V_2.e(activity),
                Dispatchers.background,
                null,
                ProcessImageJob(repo, gen, activity, null),
                2
            )
        }
/**
 * Sets a dark navigation bar colour; the same controller choice by API level is repeated in every
 * bars method.
 */
fun setupSystemBars(activity: BaseActivity) {
        activity.window.navigationBarColor = Color.parseColor("#111111")
        val window = activity.window
        val insetsView = InsetsViewHandle(activity.window.decorView)
        val controller: com.facebook.appevents.g_2 =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowBarsController(window, insetsView, 1)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LegacyWindowBarsController(window, insetsView, 0)
            } else {
                WindowBarsController(window, insetsView, 0)
            }
        controller.t(false)
    }
    /**
     * Used by every screen except the three dark-bar ones, after setupSystemBars in onPostResume.
     */
    fun setupWindowStyle(activity: BaseActivity) {

        com.bumptech.glide.d_2.s(activity.window, false)

        val window = activity.window
        val insetsView = InsetsViewHandle(activity.window.decorView)
        val controller: com.facebook.appevents.g_2 =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowBarsController(window, insetsView, 1)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LegacyWindowBarsController(window, insetsView, 0)
            } else {
                WindowBarsController(window, insetsView, 0)
            }
        controller.v(2)
        controller.k(2)

        com.bumptech.glide.d_2.s(activity.window, false)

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
            val barsView = InsetsViewHandle(activity.window.decorView)
            val barsController: com.facebook.appevents.g_2 =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowBarsController(barsWindow, barsView, 1)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LegacyWindowBarsController(barsWindow, barsView, 0)
                } else {
                    WindowBarsController(barsWindow, barsView, 0)
                }
            barsController.t(false)
            barsController.k(2)
            barsController.v(2)
        }
    }
    }

    /* ===================== DENSITY ===================== */

    public final override fun attachBaseContext(newBase2: Context) {

        val baseConfig = newBase2.resources.configuration
        val config = Configuration(baseConfig)

        // On API 30 and above the current window bounds are used; older versions read the real
        // display size, which includes the system bars.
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

        val densityScale = targetDensityDpi / 160f

        config.densityDpi = targetDensityDpi
        // The font scale is fixed at 1, so the system font-size setting does not change text size.
        config.fontScale = 1f
        config.screenWidthDp = (screenWidthPx / densityScale).toInt()
        config.screenHeightDp = (screenHeightPx / densityScale).toInt()

        var context = newBase2.createConfigurationContext(config)

        // With an empty or null saved language, only the density configuration is applied.
        if (AppPreferences.getLanguage2() == "") {
            super.attachBaseContext(context)
        } else {
            val lang = AppPreferences.getLanguage2()
            if (lang != null) {
                val locale = Locale(lang)
                val res = context.resources
                val conf = res.configuration

                val locales = LocaleList(locale)
                // The default locale list is changed for the whole process, not just for this
                // context.
                LocaleList.setDefault(locales)
                conf.setLocales(locales)

                // From API 25 a new configuration context is created; older versions update the
                // resources in place.
                context = if (Build.VERSION.SDK_INT >= 25) {
                    context.createConfigurationContext(conf)
                } else {
                    res.updateConfiguration(conf, res.displayMetrics)
                    context
                }

                super.attachBaseContext(LocaleContextWrapper(context))
            } else {
                super.attachBaseContext(context)
            }
        }
    }
}

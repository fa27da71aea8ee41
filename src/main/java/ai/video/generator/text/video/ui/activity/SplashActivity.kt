package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import analytics.Analytics
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.billing.ReportAction
import app.data2.AiImageRepository
import app.data2.SoliDatabaseProvider
import app.data2.VideoRepository
import app.home2.HomeViewModel
import app.ui.actions.BaseActivity
import app.ui.actions.CollectSplashStateTask
import app.ui.actions.ImageBitmapCallback
import app.ui.actions.SplashConsentListener
import app.ui.actions.SplashConsentTask
import app.ui.actions.SplashDelayTask2
import app.ui.actions.SplashActivityListener
import app.ui.actions.SplashInitListener
import app.ui.actions.SplashTask
import app.ui.actions.splashDelayTask
import bindings.SplashBinding
import com.bumptech.glide.Glide
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.perf.FirebasePerformance
import image.PaywallDefaults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The launcher screen. It starts loading the home data, asks for ad consent (after the init wait,
 * or the 15 s fallback), initialises the ad SDK and, once the splash ad is done or skipped, opens
 * MainActivity through SplashTask.
 */
class SplashActivity : BaseActivity<SplashBinding>() {

    val viewModel: Lazy<HomeViewModel> = viewModels()

    lateinit var videoGenRepository: VideoRepository
    lateinit var imageGenRepository: AiImageRepository

    /** Set by whichever path starts the consent step first, so it runs once. */
    val loadStarted = AtomicBoolean(false)

    /** Set once the next screen is opened; later ad callbacks then do nothing. */
    val isNextScreenOpened = AtomicBoolean(false)

    var initJob: Job? = null
    var dataJob: Job? = null

    /** The billing connector whose premium sync (app/subscription/PremiumSyncCoroutine) runs at start. */
    var billingConnector: ReportAction? = null

    /** The init wait, which the premium sync cuts short when the store holds no subscription. */
    val pendingJob: Job? get() = initJob

    override fun createBinding(): SplashBinding = SplashBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Glide.with(this).asBitmap().load(R.drawable.splash_first).into(ImageBitmapCallback(this, 0))
        Glide.with(this).asBitmap().load(R.drawable.splash_second).into(ImageBitmapCallback(this, 2))
        Glide.with(this).asBitmap().load(R.drawable.splash_third).into(ImageBitmapCallback(this, 1))

        val database = SoliDatabaseProvider.getDatabase(this)
        videoGenRepository = VideoRepository(database)
        imageGenRepository = AiImageRepository(database)
        CollectSplashStateTask(this).run()

        initJob = lifecycleScope.launch { SplashDelayTask2(this@SplashActivity).run() }
        dataJob = lifecycleScope.launch { splashDelayTask(this@SplashActivity) }

        // The store's premium sync: with no subscription in the store it clears is_premium and
        // goes on at once (PremiumSyncCoroutine).
        val productIds = PaywallDefaults.defaultConfig.plans.map { it.productId }.distinct()
        billingConnector = ReportAction(this, productIds, getString(R.string.product_lifetime))
        billingConnector!!.getBillingWrapper().premiumSyncListeners.add(SplashActivityListener(this))
    }

    override fun onResume() {
        super.onResume()
        Analytics.logEvent("SplashScreen", null)
    }

    /** The init wait is over (or its task completed): go on to the consent step. */
    fun onInitFailed() {
        if (!loadStarted.getAndSet(true)) {
            showConsentDialog()
        }
    }

    /** The premium sync is done: go on to the consent step as after the init wait. */
    fun continueLaunch() = onInitFailed()

    /** Updates the consent information; the form is shown only if consent requires it. */
    fun showConsentDialog() {
        val listener = SplashConsentListener(this)
        UserMessagingPlatform.getConsentInformation(this)
            .requestConsentInfoUpdate(this, ConsentRequestParameters.Builder().build(), listener, listener)
    }

    /** Consent is settled (given, not required or failed): pass it to the ad networks and start the ad SDK. */
    fun onConsentReady() {
        if (UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
            lifecycleScope.launch(Dispatchers.IO) { SplashConsentTask(this@SplashActivity).run() }
        }
        val trace = FirebasePerformance.getInstance().newTrace("admob_init")
        trace.start()
        // The splash-ad set-up (SplashInitListener -> app/ads2/SplashInitTask.kt, which also skips
        // the ads for a premium user) runs once the ad SDK has started.
        MobileAds.initialize(this, SplashInitListener(System.currentTimeMillis(), this, trace))
    }

    /** Opens MainActivity once, whichever of the ad and timeout paths gets here first. */
    fun openNextScreen() {
        if (!isNextScreenOpened.getAndSet(true)) {
            SplashTask(this, 0).run()
        }
    }

    companion object {
        const val INITIAL_VALUE = 0

        /** Read by the splash ad setup when the ad SDK is ready. */
        @JvmField
        var initState = INITIAL_VALUE
    }
}

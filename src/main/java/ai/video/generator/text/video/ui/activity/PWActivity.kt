/*
 * Paywall screen that reads its launch extras and a stored paywall type, loads background images
 * and slide animations, and builds the plan list by merging remotely configured plans with default
 * plans, logging one analytics event per plan. Product ids from both plan lists feed a
 * ReportAction, whose billing wrapper gets a subscription listener tied to this activity. A
 * completed purchase goes through the companion's handlePurchase, which stores the token and
 * premium flag, starts sync and verification work on the IO dispatcher, and logs a template event
 * when a template name was passed in.
 */
package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import ai.video.generator.text.video.SoliText2VideoApplication
import analytics.Analytics
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.edit
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import app.data.AppPreferences
import app.ui.actions.BaseActivity
import app.ui.actions.collectFlowTask
import app.ui.actions.PaywallType
import app.ui.actions.PolicyClickListener
import app.ui.actions.SyncPurchasesJob
import app.ui.actions.intentExtrasRouter
import app.ui.actions.VerifyPurchaseTask
import app.ui.actions.TaggedActivityRef
import app.ui.actions.BitmapLoadCallback
import app.ui.actions.AnimationEndHandler
import app.billing.ReportAction
import app.ads3.AdListener2
import ads.AdSettings
import app.paywall.openScreen
import app.ui.binding.PWViewHolder
import app.util4.Logger
import inspiration.InspirationRetryAction
import com.ameno.monetization.iap.model.ProductDetail
import com.ameno.monetization.iap.model.PurchaseInfo
import com.bumptech.glide.Glide
import app.config.RemoteConfigRepository
import image.EventNames
import image.PaywallDefaults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import paywall.PaywallConfig
import androidx.core.os.bundleOf

class PWActivity : BaseActivity<PWViewHolder>() {
    var placement: String? = null
    var source: String = ""
    var functionName: String = ""
    var exitAnimation: Animation? = null
    var enterAnimation: Animation? = null
    var buttonLabel: String = ""
    lateinit var closeIapTask: InspirationRetryAction
    var paywallType: PaywallType = PaywallType.TRIAL
    var productDetail: ProductDetail? = null
    var sourceTag: String = ""
    private var templateName: String? = null
    var pendingLabel: String? = null
    var pendingNote: String? = null
    lateinit var productAdapter: ReportAction
    var paywallConfig: PaywallConfig? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.trackEventWithLog("6b6bks", "trackingAdjustEvent: token --> ", EventNames.VIEW_PW, "message")
        // Only the exact value "pw_trial" selects TRIAL; a missing key, the default or any other
        // string gives NO_TRIAL.
        val typeString = AppPreferences.preferences.getString("pw_type", "pw_no_trial") ?: "pw_no_trial"
        paywallType =
            if (typeString == "pw_trial") PaywallType.TRIAL else PaywallType.NO_TRIAL
        // The "app_open" default only applies when extras exist; with no extras at all placement
        // stays null.
        placement = intent?.extras?.getString("from", "app_open")
        source = intent?.extras?.getString("from_02","pw_app_open") ?: ""
        functionName = intent?.extras?.getString("function","") ?: ""
        // A missing extra leaves templateName as "", which handlePurchase checks to skip the
        // template event.
        templateName= intent?.extras?.getString("ai_art_template","") ?: ""
        Glide.with(this).asBitmap().load(R.drawable.bg_pw_2).into(BitmapLoadCallback(this))
        Glide.with(this)
            .asBitmap()
            .load(R.drawable.bg_fake_reward_pw).into(binding!!.offerImage)
        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_up_in_2)
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_up_out_2)
        binding!!.btnImg.setOnClickListener(PolicyClickListener(this, 0))
        onBackPressedDispatcher.addCallback(this) { lifecycleScope.launch { intentExtrasRouter(this@PWActivity) } }
        // Shows the loading view after the delay stored under "time_close_iap", 8000 ms when
        // unset.
        Handler(Looper.getMainLooper()).postDelayed({ binding?.loadingView?.visibility = android.view.View.VISIBLE }, AppPreferences.preferences.getLong(
                    "time_close_iap", 8000L))
        binding!!.policy.setOnClickListener(PolicyClickListener(this, 1))
        binding!!.services.setOnClickListener(PolicyClickListener(this, 2))
        // Xử lý sự kiện kết thúc của các Animation
        exitAnimation?.setAnimationListener(AnimationEndHandler(this, 0))
        enterAnimation?.setAnimationListener(AnimationEndHandler(this, 1))
        binding?.l1?.startAnimation(exitAnimation)
        val original = RemoteConfigRepository.pwConfig
        // The remote config is used only when it is present and its paywallType is
        // "paywall_offer"; otherwise the defaults replace it entirely.
        paywallConfig = if (original != null && original.paywallType == "paywall_offer") original else PaywallDefaults.defaultConfig

        // Ids come from both lists with duplicates removed, e.g. configured [a, b] plus default
        // [b, c] gives [a, b, c].
        val list = paywallConfig!!.plans + PaywallDefaults.defaultConfig.plans
        val productIds = list.map { it.productId }.distinct()
        // Append the default plans whose product id is not configured yet
        val mergedPlans = paywallConfig!!.plans.toMutableList().apply {
            // Configured plans keep their order and win on a shared productId, so a default plan
            // is dropped even when its basePlanId differs.
            PaywallDefaults.defaultConfig.plans.forEach { defaultPlan ->
                if (none { it.productId == defaultPlan.productId }) add(defaultPlan)
            }
        }

        mergedPlans.forEach { plan ->
            val paywallId = "${plan.productId}:${plan.basePlanId}:${plan.offerId?.takeIf { it.isNotEmpty() } ?: "null"}"
            Analytics.logEvent(
                "paywall",
                bundleOf(
                        "pw_placement" to placement,
                        "pw_type" to paywallType.value,
                        "paywall_id" to paywallId
                )
            )
        }

        productAdapter = ReportAction(this, productIds, getString(R.string.product_lifetime))
        // The listener is added after productAdapter is assigned, because the wrapper is reached
        // through it.
        productAdapter.getBillingWrapper().let { it.subscriptionListeners.add(TaggedActivityRef(this, 0, it)) }
        // closeIapTask is lateinit, so reading it before this line has run throws
        // UninitializedPropertyAccessException.
        closeIapTask = InspirationRetryAction(this, 11)
    }

    override fun onResume() {
        super.onResume()
        hideSystemBars()
    }

    override fun createBinding(): PWViewHolder {
        return PWViewHolder.inflate(layoutInflater)
    }

    companion object {
        const val ZERO = 0

        @JvmStatic
        fun handlePurchase(
            instance: PWActivity, purchaseInfo: PurchaseInfo
        ) {
            // The token and the premium flag are saved in two separate edits, token first.
            AppPreferences.preferences.edit {
                putString("pt_", purchaseInfo.purchaseToken)
            }

            AppPreferences.preferences.edit {
                putBoolean("is_premium", true)
            }
            // The sync job runs on the IO dispatcher in the activity's lifecycle scope, so it is
            // cancelled if the activity is destroyed.
            instance.lifecycleScope.launch(Dispatchers.IO) { SyncPurchasesJob()() }

            val application = SoliText2VideoApplication.instance.get()!! as SoliText2VideoApplication
            SoliText2VideoApplication.onPremiumPurchased()
            AdSettings.openScreen(
                false, AdListener2(6), SplashActivity::class.java
            )

            // onCreate never leaves templateName null, so this is true only when the extra carried
            // a non-empty name.
            if(instance.templateName!="") {
                Analytics.logEvent("paywall_purchase_template", bundleOf("template_name" to instance.templateName))
            }
            instance.lifecycleScope.launch { collectFlowTask() }

            // Verification gets both the activity and the purchase and runs on the IO dispatcher,
            // after the premium flag has already been stored.
            instance.lifecycleScope.launch(Dispatchers.IO) { VerifyPurchaseTask(instance, purchaseInfo).run() }
        }
    }


}

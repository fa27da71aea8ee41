package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.SoliText2VideoApplication
import ai.video.generator.text.video.R
import inspiration.InspirationRetryAction
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.addCallback
import androidx.core.content.edit
import app.billing.ReportAction
import app.config.RemoteConfigRepository
import app.data.AppPreferences
import app.paywall.PaywallDeepLinks
import app.paywall.PushCampaignPlan
import app.ui.actions.BaseActivity
import app.ui.actions.NoOfferAnimationListener
import app.ui.actions.TaggedActivityRef
import app.ui.binding.PWNoOfferViewHolder
import com.ameno.monetization.iap.model.ProductDetail
import com.ameno.monetization.iap.model.PurchaseInfo
import image.PaywallDefaults
import paywall.PaywallConfig
import paywall.PaywallPlanRef

/**
 * The plan-list paywall: the plans of a "paywall_no_offer" config (or of a campaign deep link)
 * with their prices, one of them selected; the billing connector's product details fill it in
 * (PaywallStateBinder, tag 1) and the button buys the selected plan.
 */
class PWActivityNoOffer : BaseActivity<PWNoOfferViewHolder>() {
    var placement: String? = null
    @JvmField var fadeInAnimation: Animation? = null
    @JvmField var fadeOutAnimation: Animation? = null
    var paywallConfig: PaywallConfig? = null
    var campaignPlan: PushCampaignPlan? = null
    var productId: String? = null
    var offerId: String? = null
    var pricePlan: String? = null
    var basePlanId: String? = null
    var productDetail: ProductDetail? = null
    var retryAction: InspirationRetryAction? = null
    var reportAction: ReportAction? = null

    override fun createBinding(): PWNoOfferViewHolder = PWNoOfferViewHolder.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        placement = intent?.extras?.getString("from", "app_open")
        campaignPlan = PaywallDeepLinks.parseIntentDeepLink(intent)
        paywallConfig = campaignPlan?.let {
            PaywallConfig("paywall_no_offer", listOf(PaywallPlanRef(it.productId, it.basePlanId, it.offerId, it.pricePlan)))
        } ?: RemoteConfigRepository.pwConfig?.takeIf { it.paywallType == "paywall_no_offer" }
            ?: PaywallDefaults.configFor("paywall_no_offer")

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out)
        fadeOutAnimation?.setAnimationListener(NoOfferAnimationListener(this, 0))
        fadeInAnimation?.setAnimationListener(NoOfferAnimationListener(this, 1))
        binding?.container?.startAnimation(fadeOutAnimation)
        binding!!.btnClose.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        onBackPressedDispatcher.addCallback(this) { finish() }
        // The close button shows only after "time_close_iap".
        Handler(Looper.getMainLooper()).postDelayed(
            { binding?.loadingView?.visibility = View.VISIBLE },
            AppPreferences.preferences.getLong("time_close_iap", 8000L),
        )

        retryAction = InspirationRetryAction(this, 11)
        val productIds = paywallConfig!!.plans.map { it.productId }.distinct()
        reportAction = ReportAction(this, productIds, getString(R.string.product_lifetime))
        reportAction!!.getBillingWrapper().let { it.subscriptionListeners.add(TaggedActivityRef(this, 1, it)) }
    }

    /** A campaign plan that billing cannot offer: the screen closes. */
    fun showFallback() {
        finish()
    }

    override fun onDestroy() {
        reportAction?.endBillingConnection()
        super.onDestroy()
    }

    companion object {
        /** A completed purchase: the token and premium are stored and the paywall closes. */
        @JvmStatic
        fun handlePurchase(instance: PWActivityNoOffer, purchaseInfo: PurchaseInfo) {
            AppPreferences.preferences.edit {
                putString("pt_", purchaseInfo.purchaseToken)
                putBoolean("is_premium", true)
            }
            SoliText2VideoApplication.onPremiumPurchased()
            instance.finish()
        }
    }
}

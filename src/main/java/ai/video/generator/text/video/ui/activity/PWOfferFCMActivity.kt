package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import ai.video.generator.text.video.SoliText2VideoApplication
import ads.AdSettings
import analytics.Analytics
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import appstate.ApplicationHolder
import billing.ReportAction
import binding.PWOfferFcmViewHolder
import callbacks.OnFinishCallback
import com.ameno.monetization.iap.model.Offer
import com.ameno.monetization.iap.model.ProductDetail
import com.ameno.monetization.iap.model.PurchaseInfo
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import common.AnimationEndListener
import common.BaseActivity
import app.ui.actions.BitmapLoadCallback
import common.ClosePaywallRunnable
import common.NotifyPremiumCoroutine
import app.ui.actions.ObserveStateCoroutine
import common.OfferCountdownTimer
import common.PaywallClickListener
import common.PurchaseListener
import app.ui.actions.PurchaseVerifier
import events.EventNames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.paywall.PaywallDeepLinks
import app.paywall.PushCampaignPlan
import app.data.AppPreferences
import purchase.OptionViewHolder
import app.localization.PurchaseState
import purchase.PurchaseStateCancelled
import purchase.PurchaseStateExpired
import purchase.PurchaseStateFailed
import purchase.PurchaseStateIdle
import purchase.PurchaseStateOwned
import app.localization.PurchaseStatePending
import purchase.PurchaseStateRestored
import utils.CollectionUtilsKt
import views.ViewLookup
import java.util.concurrent.TimeUnit

class PWOfferFCMActivity : BaseActivity<PWOfferFCMActivity, PWOfferFcmViewHolder>() {

    override fun createBinding(): PWOfferFcmViewHolder {
        val view = layoutInflater.inflate(2131558443, null, false)
        // The id is recorded before each lookup so a missing child can be reported by name.
        var missingId = 2131361932
        run {
            val headerImage = ViewLookup.findChildView<ImageView>(2131361932, view) ?: return@run
            missingId = 2131361972
            val backIcon = ViewLookup.findChildView<ImageView>(2131361972, view) ?: return@run
            missingId = 2131361980
            val optionsContainerOne = ViewLookup.findChildView<TextView>(2131361980, view) ?: return@run
            missingId = 2131361985
            val offerContainer = ViewLookup.findChildView<LinearLayout>(2131361985, view) ?: return@run
            missingId = 2131361987
            val optionsContainerTwo = ViewLookup.findChildView<TextView>(2131361987, view) ?: return@run
            missingId = 2131362118
            val shimmerLayout = ViewLookup.findChildView<ShimmerFrameLayout>(2131362118, view) ?: return@run
            missingId = 2131362373
            val iconOne = ViewLookup.findChildView<AppCompatImageView>(2131362373, view) ?: return@run
            missingId = 2131362374
            val iconTwo = ViewLookup.findChildView<AppCompatImageView>(2131362374, view) ?: return@run
            missingId = 2131362375
            val iconThree = ViewLookup.findChildView<AppCompatImageView>(2131362375, view) ?: return@run
            missingId = 2131362376
            val iconFour = ViewLookup.findChildView<AppCompatImageView>(2131362376, view) ?: return@run
            missingId = 2131362377
            val iconFive = ViewLookup.findChildView<AppCompatImageView>(2131362377, view) ?: return@run
            val rootLayout = view as RelativeLayout
            missingId = 2131362963
            val footerText = ViewLookup.findChildView<TextView>(2131362963, view) ?: return@run
            missingId = 2131362948
            val hoursText = ViewLookup.findChildView<TextView>(2131362948, view) ?: return@run
            missingId = 2131362949
            val minutesText = ViewLookup.findChildView<TextView>(2131362949, view) ?: return@run
            missingId = 2131362971
            val labelText = ViewLookup.findChildView<TextView>(2131362971, view) ?: return@run
            missingId = 2131362974
            val ctaButton = ViewLookup.findChildView<TextView>(2131362974, view) ?: return@run
            missingId = 2131362975
            val highlightText = ViewLookup.findChildView<TextView>(2131362975, view) ?: return@run
            missingId = 2131362951
            val firstSeparatorText = ViewLookup.findChildView<TextView>(2131362951, view) ?: return@run
            missingId = 2131362952
            val secondSeparatorText = ViewLookup.findChildView<TextView>(2131362952, view) ?: return@run
            missingId = 2131362953
            val secondsText = ViewLookup.findChildView<TextView>(2131362953, view) ?: return@run
            missingId = 2131362981
            val titleText = ViewLookup.findChildView<TextView>(2131362981, view) ?: return@run
            missingId = 2131362982
            val detailText = ViewLookup.findChildView<TextView>(2131362982, view) ?: return@run
            missingId = 2131362986
            val headlineText = ViewLookup.findChildView<TextView>(2131362986, view) ?: return@run
            missingId = 2131363016
            if (ViewLookup.findChildView<LinearLayout>(2131363016, view) == null) return@run
            missingId = 2131363031
            val crownIcon = ViewLookup.findChildView<LinearLayout>(2131363031, view) ?: return@run
            missingId = 2131363038
            val priceLayout = ViewLookup.findChildView<LinearLayout>(2131363038, view) ?: return@run
            return PWOfferFcmViewHolder(
                rootLayout, headerImage, backIcon, optionsContainerOne,
                offerContainer, optionsContainerTwo, shimmerLayout, iconOne, iconTwo,
                iconThree, iconFour, iconFive, footerText, hoursText,
                minutesText, labelText, ctaButton, highlightText, firstSeparatorText,
                secondSeparatorText, secondsText, titleText, detailText, headlineText,
                crownIcon, priceLayout
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    var fadeInAnimation: Animation? = null
    var fadeOutAnimation: Animation? = null

    var productDetail: ProductDetail? = null
    var offer: Offer? = null

    var cachedSource: String? = null
    var fromSource: String? = null

    var selectedProductId: String = ""
    var fromSecondarySource: String = ""
    val screenTag: String = ""

    var offerDialog: ReportAction? = null

    var deepLinkData: PushCampaignPlan? = null
    var navigatedToMain = false

    var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.trackEvent(EventNames.VIEW_PW)
        fromSource = intent?.extras?.getString("from", "app_open")
        fromSecondarySource =
            intent?.extras?.getString("from_02", "pw_app_open") ?: ""

        deepLinkData = PaywallDeepLinks.parseIntentDeepLink(intent)
        if (fromSecondarySource == "pw_app_open") {
            deepLinkData?.let {
                AppPreferences.preferences.edit()
                    .putString("deep_link_fcm", it.deepLink)
                    .apply()
                val currentTimeMillis = System.currentTimeMillis()
                AppPreferences.preferences.edit()
                    .putLong("time_start_offer_fcm", currentTimeMillis)
                    .apply()
            }
        }

        Glide.with(this)
            .asBitmap()
            .load(R.drawable.gradient_dialog_promotion)
            .into(BitmapLoadCallback(this))

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out)
        viewBinding!!.backIcon.setOnClickListener(
            PaywallClickListener(
                this,
                PaywallClickListener.ClickAction.CLOSE_PAYWALL
            )
        )
        onBackPressedDispatcher.addCallback(this) { finishToMain() }

        Handler(Looper.getMainLooper()).postDelayed(
            ClosePaywallRunnable(this),
            AppPreferences.preferences.getLong("time_close_iap", 8000L)
        )
        viewBinding!!.optionsContainerOne.setOnClickListener(
            PaywallClickListener(
                this,
                PaywallClickListener.ClickAction.BUY_OPTION_ONE
            )
        )
        viewBinding!!.optionsContainerTwo.setOnClickListener(
            PaywallClickListener(
                this,
                PaywallClickListener.ClickAction.BUY_OPTION_TWO
            )
        )
        fadeOutAnimation?.setAnimationListener(AnimationEndListener(this) {
            viewBinding?.shimmerLayout?.startAnimation(fadeInAnimation)
        })
        fadeInAnimation?.setAnimationListener(AnimationEndListener(this) {
            viewBinding?.shimmerLayout?.startAnimation(fadeOutAnimation)
        })

        viewBinding?.shimmerLayout?.startAnimation(fadeOutAnimation)
        if (deepLinkData == null) {
            finishToMain()
        } else {
            val plan = deepLinkData ?: return
            when (plan.payOff) {
                "pw80" -> {
                    tintIcons(Color.parseColor("#FF6C36"))
                    viewBinding?.ctaButton?.text =
                        resources.getString(R.string.option_inapp_offer_pw_cta_80)
                    viewBinding?.ctaButton?.setTextColor(Color.parseColor("#FF6C36"))
                    viewBinding?.ctaButton?.setBackgroundResource(R.drawable.selector_btn_2)
                    viewBinding?.priceLayout?.setBackgroundResource(R.drawable.selector_btn_1)
                    viewBinding?.crownIcon?.setBackgroundResource(R.drawable.selector_btn_1)
                    viewBinding?.offerContainer?.setBackgroundResource(R.drawable.iap_pw_bg_80)
                    viewBinding?.labelText?.setTextColor(Color.parseColor("#FF6C36"))
                    viewBinding?.highlightText?.setTextColor(Color.parseColor("#FF6C36"))
                    viewBinding?.headlineText?.text =
                        resources.getString(R.string.option_inapp_offer_pw_headline_80)
                    viewBinding?.detailText?.text =
                        resources.getString(R.string.option_inapp_offer_pw_detail_80)
                    viewBinding?.highlightText?.text =
                        resources.getString(R.string.option_inapp_offer_pw_highlight_80)
                    viewBinding?.footerText?.text =
                        resources.getString(R.string.option_inapp_offer_pw_footer_80)
                }

                "pw70" -> {
                    tintIcons(Color.parseColor("#FF9E01"))
                    viewBinding?.ctaButton?.text =
                        resources.getString(R.string.option_inapp_offer_pw_cta_70)
                    viewBinding?.ctaButton?.setTextColor(Color.parseColor("#FF9E01"))
                    viewBinding?.ctaButton?.setBackgroundResource(R.drawable.selector_btn_3)
                    viewBinding?.labelText?.setTextColor(Color.parseColor("#FF9E01"))
                    viewBinding?.highlightText?.setTextColor(Color.parseColor("#FF9E01"))
                    viewBinding?.priceLayout?.setBackgroundResource(R.drawable.selector_btn_4)
                    viewBinding?.crownIcon?.setBackgroundResource(R.drawable.selector_btn_4)
                    viewBinding?.offerContainer?.setBackgroundResource(R.drawable.iap_pw_bg_70)
                    viewBinding?.headlineText?.text =
                        resources.getString(R.string.option_inapp_offer_pw_headline_70)
                    viewBinding?.detailText?.text =
                        resources.getString(R.string.option_inapp_offer_pw_detail_70)
                    viewBinding?.highlightText?.text =
                        resources.getString(R.string.option_inapp_offer_pw_highlight_70)
                    viewBinding?.footerText?.text =
                        resources.getString(R.string.option_inapp_offer_pw_footer_70)
                }

                "pw60" -> {
                    tintIcons(Color.parseColor("#FFA036"))
                    viewBinding?.ctaButton?.text =
                        resources.getString(R.string.option_inapp_offer_pw_cta_60)
                    viewBinding?.ctaButton?.setTextColor(Color.parseColor("#FFA036"))
                    viewBinding?.ctaButton?.setBackgroundResource(R.drawable.selector_btn_5)
                    viewBinding?.labelText?.setTextColor(Color.parseColor("#FFA036"))
                    viewBinding?.highlightText?.setTextColor(Color.parseColor("#FFA036"))
                    viewBinding?.priceLayout?.setBackgroundResource(R.drawable.selector_btn_6)
                    viewBinding?.crownIcon?.setBackgroundResource(R.drawable.selector_btn_6)
                    viewBinding?.offerContainer?.setBackgroundResource(R.drawable.iap_pw_bg_60)
                    viewBinding?.headlineText?.text =
                        resources.getString(R.string.option_inapp_offer_pw_headline_60)
                    viewBinding?.detailText?.text =
                        resources.getString(R.string.option_inapp_offer_pw_detail_60)
                    viewBinding?.highlightText?.text =
                        resources.getString(R.string.option_inapp_offer_pw_highlight_60)
                    viewBinding?.footerText?.text =
                        resources.getString(R.string.option_inapp_offer_pw_footer_60)
                }
            }
            val paywallEventParams = CollectionUtilsKt.paramsOf(
                Pair("pw_placement", plan.payOff),
                Pair("paywall_id", "${plan.productId}:${plan.basePlanId}:${if (plan.offerId.isNullOrEmpty()) "null" else plan.offerId}")
            )
            Analytics.logEvent("paywall", paywallEventParams)

            offerDialog?.release()
            val dialog = ReportAction(
                this,
                CollectionUtilsKt.singleItemList(plan.productId),
                getString(R.string.scf_message)
            )
            offerDialog = dialog
            dialog.events().listeners.add(PurchaseListener(this))
            viewBinding?.shimmerLayout?.setOnClickListener(
                PaywallClickListener(
                    this,
                    PaywallClickListener.ClickAction.ACTION_BUY_PREMIUM
                )
            )
        }
    }

    fun finishToMain() {
        if (!navigatedToMain && !isFinishing) {
            navigatedToMain = true
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("isFromSplash", true)
            startActivity(intent)
            finish()
        }
    }

    fun tintIcons(color: Int) {
        val tint = ColorStateList.valueOf(color)
        viewBinding?.iconOne?.imageTintList = tint
        viewBinding?.iconTwo?.imageTintList = tint
        viewBinding?.iconThree?.imageTintList = tint
        viewBinding?.iconFour?.imageTintList = tint
        viewBinding?.iconFive?.imageTintList = tint
    }

    fun updateCountdownText(remainingMillis: Long) {
        val millis = kotlin.math.max(0L, remainingMillis)
        viewBinding?.hoursText?.text = String.format("%02d", TimeUnit.MILLISECONDS.toHours(millis))
        viewBinding?.minutesText?.text = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millis) % 60)
        viewBinding?.secondsText?.text = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millis) % 60)
    }

    fun getOfferTitle(state: PurchaseState, productName: String): String {
        val format = if (state is PurchaseStateIdle || state is PurchaseStateCancelled || state is PurchaseStateFailed || state is PurchaseStateRestored) {
            resources.getString(R.string.promotion_premium_ends_not_product)
        } else if (state is PurchaseStatePending || state is PurchaseStateExpired || state is OptionViewHolder || state is PurchaseStateOwned) {
            resources.getString(R.string.promotion_premium_ends_product)
        } else {
            resources.getString(R.string.promotion_premium_ends)
        }
        return String.format(format, productName)
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        offerDialog?.release()
        offerDialog = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        hideSystemBars()
    }

    override fun onStart() {
        super.onStart()
        countDownTimer?.cancel()
        countDownTimer = null

        val startMillis = AppPreferences.preferences.getLong("time_start_offer_fcm", 0L)
        // The offer stays open for 24 hours after it started.
        val endMillis = startMillis + 86400000L
        val remainingMillis = endMillis - System.currentTimeMillis()

        if (startMillis <= 0L || remainingMillis <= 0L) {
            updateCountdownText(0L)
            onBackPressedDispatcher.onBackPressed()
        } else {
            updateCountdownText(remainingMillis)
            countDownTimer = OfferCountdownTimer(remainingMillis, this, endMillis).start()
        }
    }

    override fun onStop() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onStop()
    }

    companion object {
        const val INITIAL_VALUE = 0

        fun handlePurchase(
            activity: PWOfferFCMActivity,
            purchaseInfo: PurchaseInfo,
        ) {
            val purchaseToken = purchaseInfo.purchaseToken
            AppPreferences.preferences.edit()
                .putString("pt_", purchaseToken)
                .apply()
            AppPreferences.preferences.edit()
                .putBoolean("is_premium", true)
                .apply()
            activity.lifecycleScope.launch(Dispatchers.IO, block = NotifyPremiumCoroutine())
            val app = ApplicationHolder.reference().get() as SoliText2VideoApplication
            SoliText2VideoApplication.refreshPremiumStatus()
            AdSettings.setAdsEnabled(false, OnFinishCallback(), SplashActivity::class.java)
            activity.lifecycleScope.launch(block = ObserveStateCoroutine())
            activity.lifecycleScope.launch(
                Dispatchers.IO,
                block = PurchaseVerifier(activity, purchaseInfo)
            )
        }
    }
}

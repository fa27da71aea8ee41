/*
 * Shows a time-limited subscription offer screen built from a plan that is parsed out of the
 * launching intent, and sends the user to MainActivity when there is no plan, the 24-hour window
 * has run out, or back is pressed. createBinding resolves every required view up front. onCreate
 * may store the offer start time, styles the screen for the plan's pay_off variant, logs a paywall
 * event and opens a ReportAction for the plan's product with a listener on its billing wrapper.
 * onStart and onStop own a one-second countdown driven by that stored start time, and onDestroy
 * closes the billing connection. The companion's handlePurchase records a completed purchase and
 * launches follow-up work in the activity's lifecycleScope.
 */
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
import app.billing.ReportAction
import app.ui.binding.PWOfferFcmViewHolder
import app.ads3.AdListener2
import app.paywall.openScreen
import com.ameno.monetization.iap.model.Offer
import com.ameno.monetization.iap.model.ProductDetail
import com.ameno.monetization.iap.model.PurchaseInfo
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import app.ui.actions.OfferFcmAnimationListener
import app.ui.actions.BaseActivity
import app.ui.actions.BitmapLoadCallback
import app.ui.actions.SyncPurchasesJob
import app.ui.actions.collectFlowTask
import app.ui.actions.PWOfferClickListener
import app.ui.actions.TaggedActivityRef
import app.ui.actions.PurchaseVerifier
import image.EventNames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.paywall.PaywallDeepLinks
import app.paywall.PushCampaignPlan
import app.data.AppPreferences
import app.localization.MonthlyPlan
import app.localization.MonthlyPlanVariant
import app.localization.MonthlyTrial
import app.localization.MonthlyTrialVariant
import app.localization.PurchaseState
import app.localization.WeeklyPlan
import app.localization.WeeklyPlanVariant
import app.localization.WeeklyTrial
import app.localization.WeeklyTrialVariant
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import java.util.concurrent.TimeUnit

class PWOfferFCMActivity : BaseActivity<PWOfferFcmViewHolder>() {

    /**
     * Nullable view of the base class binding; onCreate dereferences it with !! when attaching
     * click listeners, so those lines throw if the binding is still null at that point.
     */
    val viewBinding: PWOfferFcmViewHolder? get() = binding

    override fun createBinding(): PWOfferFcmViewHolder {
        val view = layoutInflater.inflate(R.layout.activity_pw_offer_fcm, null, false)
        // The id is recorded before each lookup so a missing child can be reported by name.
        var missingId = R.id.pwo_header_image
        // return@run leaves only this block, so the first missing view falls through to the throw
        // below, while a complete set of views returns from createBinding directly at the
        // constructor call.
        run {
            val headerImage = ViewBindings.findChildViewById<ImageView>(view, R.id.pwo_header_image) ?: return@run
            missingId = R.id.pwo_back_icon
            val backIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.pwo_back_icon) ?: return@run
            missingId = R.id.pwo_option_one
            val optionsContainerOne = ViewBindings.findChildViewById<TextView>(view, R.id.pwo_option_one) ?: return@run
            missingId = R.id.pwo_offer_container
            val offerContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.pwo_offer_container) ?: return@run
            missingId = R.id.pwo_option_two
            val optionsContainerTwo = ViewBindings.findChildViewById<TextView>(view, R.id.pwo_option_two) ?: return@run
            missingId = R.id.pwo_shimmer
            val shimmerLayout = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.pwo_shimmer) ?: return@run
            missingId = R.id.pwo_icon_one
            val iconOne = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.pwo_icon_one) ?: return@run
            missingId = R.id.pwo_icon_two
            val iconTwo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.pwo_icon_two) ?: return@run
            missingId = R.id.pwo_icon_three
            val iconThree = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.pwo_icon_three) ?: return@run
            missingId = R.id.pwo_icon_four
            val iconFour = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.pwo_icon_four) ?: return@run
            missingId = R.id.pwo_icon_five
            val iconFive = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.pwo_icon_five) ?: return@run
            // The root is cast rather than looked up, so a layout whose root is not a
            // RelativeLayout fails here with a ClassCastException instead of the named error
            // below.
            val rootLayout = view as RelativeLayout
            missingId = R.id.pwo_footer_text
            val footerText = ViewBindings.findChildViewById<TextView>(view, R.id.pwo_footer_text) ?: return@run
            missingId = R.id.pwo_hours_text
            val hoursText = ViewBindings.findChildViewById<TextView>(view, R.id.pwo_hours_text) ?: return@run
            missingId = R.id.pwo_minutes_text
            val minutesText = ViewBindings.findChildViewById<TextView>(view, R.id.pwo_minutes_text) ?: return@run
            missingId = R.id.pwo_label_text
            val labelText = ViewBindings.findChildViewById<TextView>(view, R.id.pwo_label_text) ?: return@run
            missingId = R.id.pwo_cta_button
            val ctaButton = ViewBindings.findChildViewById<TextView>(view, R.id.pwo_cta_button) ?: return@run
            missingId = R.id.pwo_highlight_text
            val highlightText = ViewBindings.findChildViewById<TextView>(view, R.id.pwo_highlight_text) ?: return@run
            missingId = R.id.pwo_first_separator
            val firstSeparatorText = ViewBindings.findChildViewById<TextView>(view, R.id.pwo_first_separator) ?: return@run
            missingId = R.id.pwo_second_separator
            val secondSeparatorText = ViewBindings.findChildViewById<TextView>(view, R.id.pwo_second_separator) ?: return@run
            missingId = R.id.pwo_seconds_text
            val secondsText = ViewBindings.findChildViewById<TextView>(view, R.id.pwo_seconds_text) ?: return@run
            missingId = R.id.pwo_title_text
            val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.pwo_title_text) ?: return@run
            missingId = R.id.pwo_detail_text
            val detailText = ViewBindings.findChildViewById<TextView>(view, R.id.pwo_detail_text) ?: return@run
            missingId = R.id.tvHeadline
            val headlineText = ViewBindings.findChildViewById<TextView>(view, R.id.tvHeadline) ?: return@run
            missingId = R.id.pwo_content
            // pwo_content must exist, but it is only checked and is not passed to the view holder.
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.pwo_content) == null) return@run
            missingId = R.id.pwo_crown
            val crownIcon = ViewBindings.findChildViewById<LinearLayout>(view, R.id.pwo_crown) ?: return@run
            missingId = R.id.pwo_price_layout
            val priceLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.pwo_price_layout) ?: return@run
            return PWOfferFcmViewHolder(
                rootLayout, headerImage, backIcon, optionsContainerOne,
                offerContainer, optionsContainerTwo, shimmerLayout, iconOne, iconTwo,
                iconThree, iconFour, iconFive, footerText, hoursText,
                minutesText, labelText, ctaButton, highlightText, firstSeparatorText,
                secondSeparatorText, secondsText, titleText, detailText, headlineText,
                crownIcon, priceLayout
            )
        }
        // getResourceName turns the last recorded id into its package:type/name form for the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Loaded in onCreate; each gets its own OfferFcmAnimationListener, and the fade-out is started
     * on the shimmer layout straight away.
     */
    @JvmField var fadeInAnimation: Animation? = null
    @JvmField var fadeOutAnimation: Animation? = null

    var productDetail: ProductDetail? = null
    var offer: Offer? = null

    var cachedSource: String? = null
    var fromSource: String? = null

    var selectedProductId: String = ""
    var fromSecondarySource: String = ""
    val screenTag: String = ""
    var offerTitle: String = ""

    /**
     * Created once per onCreate for the plan's product; any earlier instance has its billing
     * connection ended before it is replaced, and onDestroy ends and clears it.
     */
    var offerDialog: ReportAction? = null

    /**
     * Null means the intent carried no usable plan, and onCreate then leaves for MainActivity.
     */
    var deepLinkData: PushCampaignPlan? = null
    /**
     * Guards finishToMain so MainActivity is started at most once per instance, even though a null
     * plan, back presses and the timer's finish can each call it.
     */
    var navigatedToMain = false

    /**
     * Created only in onStart; cancelled and cleared in onStop, in onDestroy and before each new
     * timer, so at most one is ticking.
     */
    var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.trackEvent(EventNames.VIEW_PW)
        // The default applies only when extras exist but lack the key; with no extras at all the
        // result is null.
        fromSource = intent?.extras?.getString("from", "app_open")
        // A missing key counts as the app-open path, while missing extras give "", which matches
        // no branch below.
        fromSecondarySource =
            intent?.extras?.getString("from_02", "pw_app_open") ?: ""

        deepLinkData = PaywallDeepLinks.parseIntentDeepLink(intent)
        // Only on this path are the deep link and start time stored, and onStart builds the
        // countdown from that time. When the screen opens another way, onStart uses whatever start
        // time was stored earlier, or 0, which closes the screen at once.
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

        // The gradient drawable is decoded as a bitmap and delivered to BitmapLoadCallback with
        // this activity.
        Glide.with(this)
            .asBitmap()
            .load(R.drawable.gradient_dialog_promotion)
            .into(BitmapLoadCallback(this))

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out)
        viewBinding!!.backIcon.setOnClickListener(
            PWOfferClickListener(this, 0)
        )
        // Back presses go to finishToMain instead of just finishing, and onStart's own
        // onBackPressed calls reach this same callback.
        onBackPressedDispatcher.addCallback(this) { finishToMain() }

        // After the delay stored under time_close_iap, or 8000 ms when none is stored, the loading
        // view is shown; binding?. turns this into a no-op if the binding is null by then.
        Handler(Looper.getMainLooper()).postDelayed(
            { binding?.loadingView?.visibility = android.view.View.VISIBLE },
            AppPreferences.preferences.getLong("time_close_iap", 8000L)
        )
        // The two option views, the back icon and the shimmer layout share one listener class,
        // told apart only by the index passed with the activity (1, 2, 0 and 3).
        viewBinding!!.optionsContainerOne.setOnClickListener(
            PWOfferClickListener(this, 1)
        )
        viewBinding!!.optionsContainerTwo.setOnClickListener(
            PWOfferClickListener(this, 2)
        )
        fadeOutAnimation?.setAnimationListener(OfferFcmAnimationListener(this, 0))
        fadeInAnimation?.setAnimationListener(OfferFcmAnimationListener(this, 1))

        // The fade-out starts before the plan is checked, so it runs even when the screen is about
        // to close.
        viewBinding?.shimmerLayout?.startAnimation(fadeOutAnimation)
        if (deepLinkData == null) {
            finishToMain()
        } else {
            // Re-reads the property into a non-null local so the branches below can use it without
            // ?. checks.
            val plan = deepLinkData ?: return
            // pay_off picks one of three color and text themes; any other value keeps the layout's
            // defaults, but the analytics event and billing setup below still run.
            when (plan.pay_off) {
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
            // paywall_id joins product, base plan and offer with colons; for productId "p",
            // basePlanId "b" and a null or empty offerId it becomes "p:b:null".
            val paywallEventParams = bundleOf(
                "pw_placement" to plan.pay_off,
                "paywall_id" to "${plan.productId}:${plan.basePlanId}:${if (plan.offerId.isNullOrEmpty()) "null" else plan.offerId}"
            )
            Analytics.logEvent("paywall", paywallEventParams)

            // In a new instance offerDialog is still null here, so this only matters if a dialog
            // already exists.
            offerDialog?.endBillingConnection()
            val dialog = ReportAction(
                this,
                listOf(plan.productId),
                getString(R.string.scf_message)
            )
            offerDialog = dialog
            // The TaggedActivityRef, tagged 2, is registered with the wrapper's subscription
            // listeners and holds both this activity and the wrapper.
            dialog.getBillingWrapper().let { it.subscriptionListeners.add(TaggedActivityRef(this, 2, it)) }
            // The shimmer layout becomes clickable only when a plan exists.
            viewBinding?.shimmerLayout?.setOnClickListener(
                PWOfferClickListener(this, 3)
            )
        }
    }

    /**
     * Starts MainActivity as the root of a new, cleared task with isFromSplash set, then finishes
     * this screen; it does nothing once it has run or while the activity is already finishing.
     */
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

    /**
     * Applies one color as the image tint of all five icon views.
     */
    fun tintIcons(color: Int) {
        val tint = ColorStateList.valueOf(color)
        viewBinding?.iconOne?.imageTintList = tint
        viewBinding?.iconTwo?.imageTintList = tint
        viewBinding?.iconThree?.imageTintList = tint
        viewBinding?.iconFour?.imageTintList = tint
        viewBinding?.iconFive?.imageTintList = tint
    }

    /**
     * Negative input is clamped to zero. Hours are not wrapped at 24, and minutes and seconds are
     * truncated: 3,723,000 ms shows 01:02:03.
     */
    fun updateCountdownText(remainingMillis: Long) {
        val millis = kotlin.math.max(0L, remainingMillis)
        viewBinding?.hoursText?.text = String.format("%02d", TimeUnit.MILLISECONDS.toHours(millis))
        viewBinding?.minutesText?.text = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millis) % 60)
        viewBinding?.secondsText?.text = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millis) % 60)
    }

    /**
     * Weekly trial or plan states use the text without the product, monthly ones use the text with
     * the product, and any other state uses the generic text; each is filled with productName
     * through String.format.
     */
    fun getOfferTitle(state: PurchaseState, productName: String): String {
        val format = if (state is WeeklyTrial || state is WeeklyTrialVariant || state is WeeklyPlan || state is WeeklyPlanVariant) {
            resources.getString(R.string.promotion_premium_ends_not_product)
        } else if (state is MonthlyTrial || state is MonthlyTrialVariant || state is MonthlyPlan || state is MonthlyPlanVariant) {
            resources.getString(R.string.promotion_premium_ends_product)
        } else {
            resources.getString(R.string.promotion_premium_ends)
        }
        return String.format(format, productName)
    }

    /**
     * The timer is stopped and billing is ended before super.onDestroy, so no tick or billing
     * callback follows the teardown.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        offerDialog?.endBillingConnection()
        offerDialog = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the system bars are hidden again each time the screen returns
        // to the foreground.
        hideSystemBars()
    }

    override fun onStart() {
        super.onStart()
        // Clears any leftover timer so a restart never leaves two timers updating the same views.
        countDownTimer?.cancel()
        countDownTimer = null

        // 0 when no start time has ever been stored.
        val startMillis = AppPreferences.preferences.getLong("time_start_offer_fcm", 0L)
        // The offer stays open for 24 hours after it started.
        val endMillis = startMillis + 86400000L
        val remainingMillis = endMillis - System.currentTimeMillis()

        // A start at 10:00 and a current time of 09:00 the next day leave 3,600,000 ms, so a timer
        // is started. With no stored start, or a window that has passed, the text shows 00:00:00
        // and the screen leaves.
        if (startMillis <= 0L || remainingMillis <= 0L) {
            updateCountdownText(0L)
            // This dispatches to the callback registered in onCreate, which calls finishToMain.
            onBackPressedDispatcher.onBackPressed()
        } else {
            updateCountdownText(remainingMillis)
            // Ticks every 1000 ms for the remaining time; the first text is set before start so
            // the screen never shows stale digits.
            countDownTimer = object : CountDownTimer(remainingMillis, 1000) {
                // The text follows the fixed end time, not millisUntilFinished.
                override fun onTick(millisUntilFinished: Long) {
                    updateCountdownText(endMillis - System.currentTimeMillis())
                }

                override fun onFinish() {
                    // Cleared first so the timer does not stay referenced while the screen
                    // navigates away.
                    countDownTimer = null
                    updateCountdownText(0)
                    onBackPressedDispatcher.onBackPressed()
                }
            }.start()
        }
    }

    /**
     * Stopping here means nothing ticks while the screen is hidden; onStart recomputes from the
     * stored start time, so the countdown stays correct after a return.
     */
    override fun onStop() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onStop()
    }

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Stores the purchase token and is_premium with separate asynchronous apply calls,
         * refreshes the application's premium status and calls AdSettings.openScreen with
         * SplashActivity. It then launches SyncPurchasesJob and PurchaseVerifier on Dispatchers.IO
         * and collectFlowTask on the main dispatcher. All three coroutines run in the activity's
         * lifecycleScope, so they are cancelled if the activity is destroyed first.
         */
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
            activity.lifecycleScope.launch(Dispatchers.IO) { SyncPurchasesJob()() }
            val app = SoliText2VideoApplication.instance.get() as SoliText2VideoApplication
            SoliText2VideoApplication.refreshPremiumStatus()
            AdSettings.openScreen(false, AdListener2(6), SplashActivity::class.java)
            activity.lifecycleScope.launch { collectFlowTask() }
            activity.lifecycleScope.launch(Dispatchers.IO) { PurchaseVerifier(activity, purchaseInfo).run() }
        }
    }
}

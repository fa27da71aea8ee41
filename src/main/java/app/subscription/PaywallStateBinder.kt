/*
 * Fills in the paywall screens registered as subscription listeners on a BillingService, using the
 * product details it has been given. bind walks those listeners and keeps only TaggedActivityRef
 * entries, then casts each owner to one of three activity types according to its tag. For tags 0
 * and 1 it builds LocalizedStrings from resources, gets a paywall state from PaywallStateBuilder,
 * stores the chosen plan's ids on the activity and then wires the views. For tag 2 it matches the
 * deep-linked offer against the product details and formats the prices itself. Each early exit is
 * return@forEach, which skips only that listener.
 */
package app.subscription

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.PWActivity
import ai.video.generator.text.video.ui.activity.PWActivityNoOffer
import ai.video.generator.text.video.ui.activity.PWOfferFCMActivity

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ameno.monetization.iap.BillingService
import com.ameno.monetization.iap.model.ProductDetail

import kotlin.jvm.internal.Ref

import app.holder.PurchaseStateMapper

import app.localization.LocalizedStrings
import app.localization.MonthlyPlan
import app.localization.MonthlyPlanVariant
import app.localization.MonthlyTrial
import app.localization.MonthlyTrialVariant
import app.localization.PurchaseStateNone
import app.localization.WeeklyPlan
import app.localization.WeeklyPlanVariant
import app.localization.WeeklyTrial
import app.localization.WeeklyTrialVariant
import app.localization.YearlyPlan
import app.localization.YearlyPlanVariant
import app.localization.YearlyTrial
import app.localization.YearlyTrialVariant

import app.paywall.SelectionClickListener

import app.ui.actions.BaseActivity
import app.ui.actions.PaywallClickListener
import app.ui.actions.TaggedActivityRef

import app.util2.PaywallStateBuilder

/**
 * Holds no state of its own beyond the two constructor values, so bind can be called again
 * whenever productDetails changes. productDetails is looked up by product id, as the tag 2 branch
 * does with plan.productId.
 */
class PaywallStateBinder(
    private val state: BillingService,
    private val productDetails: Map<String, ProductDetail>
) {
    /**
     * Must run on the main thread when any view is touched, since every branch sets text,
     * visibility or listeners on the activities' views directly. Listeners with an unknown tag are
     * ignored by the empty else branch.
     */
    fun bind() {
        state.subscriptionListeners.filterIsInstance<TaggedActivityRef>().forEach { ref ->
            when (ref.tag) {
                // The owner is cast without a check, so a tag 0 ref whose owner is not a
                // PWActivity throws ClassCastException here.
                0 -> {
                    val connector = ref.owner as PWActivity
                    val binding = connector.binding ?: return@forEach
                    val paywallConfig = connector.paywallConfig ?: return@forEach

                    // All three period titles come from the same per-week resource in this branch.
                    // Tag 1 uses separate weekly, monthly and yearly titles.
                    val localizedStrings = LocalizedStrings(
                        ctaContinue = connector.resources.getString(ai.video.generator.text.video.R.string.paywall_offer_cta_continue),
                        disclaimerAutoRenew = connector.resources.getString(ai.video.generator.text.video.R.string.paywall_offer_disclaimer_auto_renew),
                        titleWeekly = connector.resources.getString(ai.video.generator.text.video.R.string.paywall_offer_price_per_week),
                        titleMonthly = connector.resources.getString(ai.video.generator.text.video.R.string.paywall_offer_price_per_week),
                        titleYearly = connector.resources.getString(ai.video.generator.text.video.R.string.paywall_offer_price_per_week),
                        bestValue = connector.resources.getString(ai.video.generator.text.video.R.string.paywall_offer_badge_best_value),
                        discountPercentFormat = connector.resources.getString(ai.video.generator.text.video.R.string.badge_discount_percent),
                        justWeekFormat = connector.resources.getString(ai.video.generator.text.video.R.string.price_just_week),
                        justMonthFormat = connector.resources.getString(ai.video.generator.text.video.R.string.price_just_month),
                        justYearFormat = connector.resources.getString(ai.video.generator.text.video.R.string.price_just_year),
                        subCtaIntroWeeklyDefault = connector.resources.getString(ai.video.generator.text.video.R.string.subscription_cta_intro_weekly_default),
                        subCtaIntroWeeklyWeek = connector.resources.getString(ai.video.generator.text.video.R.string.subscription_cta_intro_weekly_week),
                        subCtaIntroMonthlyDefault = connector.resources.getString(ai.video.generator.text.video.R.string.subscription_cta_intro_monthly_default),
                        subCtaIntroMonthlyMonth = connector.resources.getString(ai.video.generator.text.video.R.string.subscription_cta_intro_monthly_month),
                        subCtaIntroYearlyDefault = connector.resources.getString(ai.video.generator.text.video.R.string.subscription_cta_intro_yearly_default),
                        subCtaIntroYearlyYear = connector.resources.getString(ai.video.generator.text.video.R.string.subscription_cta_intro_yearly_year),
                        subCtaNotEligibleWeekly = connector.resources.getString(ai.video.generator.text.video.R.string.subscription_cta_not_eligible_weekly),
                        subCtaNotEligibleMonthly = connector.resources.getString(ai.video.generator.text.video.R.string.subscription_cta_not_eligible_monthly),
                        subCtaNotEligibleYearly = connector.resources.getString(ai.video.generator.text.video.R.string.subscription_cta_not_eligible_yearly)
                    )
                    // This local state shadows the BillingService property for the rest of the
                    // branch. A null offerContent means there is nothing to show, and the screen
                    // is left untouched.
                    val state = PaywallStateBuilder.buildPaywallStateOrDefault(
                        remoteConfig = paywallConfig,
                        productDetailsMap = productDetails,
                        loc = localizedStrings
                    ).offerContent ?: return@forEach

                    // These ids are written before the closeIapTask check. The activity keeps the
                    // resolved plan even when the UI wiring below is skipped.
                    connector.sourceTag = state.billingPlan.productId
                    connector.pendingNote = state.billingPlan.offerId
                    connector.pendingLabel = state.billingPlan.basePlanId
                    connector.buttonLabel = state.pricePlan
                    connector.productDetail = state.billingPlan.productDetail

                    // The views are bound only once closeIapTask exists. Without it, the branch
                    // stops after storing the plan fields.
                    if (connector.closeIapTask == null) return@forEach

                    val clickListener = PaywallClickListener(connector, 0)
                    binding.ctaView.text = state.ctaText
                    binding.priceLineView.text = state.priceLine
                    binding.hintView.visibility = View.GONE
                    binding.priceLineView.visibility = View.VISIBLE
                    // The handler captures this call's state. A later bind call replaces the
                    // listener with one built from fresh product details.
                    binding.container.setOnClickListener {
                        val offer = state.billingPlan
                        clickListener.invoke(offer.productId, offer.basePlanId, offer.offerId)
                    }
                }

                // Paywall no offer
                1 -> {
                    // Same unchecked cast as tag 0. Here paywallConfig is checked before binding,
                    // and either being null skips this screen.
                    val connector = ref.owner as PWActivityNoOffer
                    val paywallConfig = connector.paywallConfig ?: return@forEach
                    val binding = connector.binding ?: return@forEach

                    val localizedStrings = LocalizedStrings(
                        ctaContinue = connector.getString(ai.video.generator.text.video.R.string.paywall_offer_cta_continue),
                        disclaimerAutoRenew = connector.getString(ai.video.generator.text.video.R.string.paywall_offer_disclaimer_auto_renew),
                        titleWeekly = connector.getString(ai.video.generator.text.video.R.string.paywall_offer_price_weekly),
                        titleMonthly = connector.getString(ai.video.generator.text.video.R.string.paywall_offer_price_monthly),
                        titleYearly = connector.getString(ai.video.generator.text.video.R.string.paywall_offer_price_yearly),
                        bestValue = connector.getString(ai.video.generator.text.video.R.string.paywall_offer_badge_best_value),
                        discountPercentFormat = connector.getString(ai.video.generator.text.video.R.string.badge_discount_percent),
                        justWeekFormat = connector.getString(ai.video.generator.text.video.R.string.price_just_week),
                        justMonthFormat = connector.getString(ai.video.generator.text.video.R.string.price_just_month),
                        justYearFormat = connector.getString(ai.video.generator.text.video.R.string.price_just_year),
                        subCtaIntroWeeklyDefault = connector.getString(ai.video.generator.text.video.R.string.subscription_cta_intro_weekly_default),
                        subCtaIntroWeeklyWeek = connector.getString(ai.video.generator.text.video.R.string.subscription_cta_intro_weekly_week),
                        subCtaIntroMonthlyDefault = connector.getString(ai.video.generator.text.video.R.string.subscription_cta_intro_monthly_default),
                        subCtaIntroMonthlyMonth = connector.getString(ai.video.generator.text.video.R.string.subscription_cta_intro_monthly_month),
                        subCtaIntroYearlyDefault = connector.getString(ai.video.generator.text.video.R.string.subscription_cta_intro_yearly_default),
                        subCtaIntroYearlyYear = connector.getString(ai.video.generator.text.video.R.string.subscription_cta_intro_yearly_year),
                        subCtaNotEligibleWeekly = connector.getString(ai.video.generator.text.video.R.string.subscription_cta_not_eligible_weekly),
                        subCtaNotEligibleMonthly = connector.getString(ai.video.generator.text.video.R.string.subscription_cta_not_eligible_monthly),
                        subCtaNotEligibleYearly = connector.getString(ai.video.generator.text.video.R.string.subscription_cta_not_eligible_yearly)
                    )
                    // A screen with a campaignPlan uses buildPaywallState, and one without uses
                    // buildPaywallStateOrDefault. An Exception from either call lands in the catch
                    // below.
                    val paywallState = try {
                        if (connector.campaignPlan != null) {
                            PaywallStateBuilder.buildPaywallState(
                                remoteConfig = paywallConfig,
                                productDetailsMap = productDetails,
                                loc = localizedStrings
                            )
                        } else {
                            PaywallStateBuilder.buildPaywallStateOrDefault(
                                remoteConfig = paywallConfig,
                                productDetailsMap = productDetails,
                                loc = localizedStrings
                            )
                        }
                    } catch (error: Exception) {
                        // With no campaignPlan the exception is dropped without logging or a
                        // fallback, and the screen is simply left as it was.
                        val plan = connector.campaignPlan ?: return@forEach
                        Log.w(
                            "PWActivityNoOffer",
                            "Campaign plan is unavailable: ${plan.deepLink}",
                            error
                        )
                        connector.showFallback()
                        return@forEach
                    }
                    // When plans is empty, primaryPlan and secondaryPlan stand in, with nulls
                    // removed. For example, a state with no plans, a primary plan and no secondary
                    // plan gives a one-element list.
                    val displayPlans = paywallState.plans
                    val primaryPlan = paywallState.primaryPlan
                    val secondaryPlan = paywallState.secondaryPlan
                    val selectablePlans = displayPlans.ifEmpty { listOfNotNull(primaryPlan, secondaryPlan) }
                    // Renders only a "paywall_no_offer" state that has at least one selectable
                    // plan. Otherwise a campaign screen logs and shows its fallback, and a
                    // non-campaign screen is left untouched.
                    if (paywallState.paywallType != "paywall_no_offer" || selectablePlans.isEmpty()) {
                        connector.campaignPlan?.let { plan ->
                            Log.w(
                                "PWActivityNoOffer",
                                "Campaign plan resolved without a payable plan: ${plan.deepLink}"
                            )
                            connector.showFallback()
                        }
                        return@forEach
                    }
                    // first picks the earliest plan whose selected flag is set, and it throws
                    // NoSuchElementException if none is flagged. Its ids seed the activity before
                    // the user taps any card.
                    val selectedPlan = selectablePlans.first { it.selected }
                    connector.productId = selectedPlan.billingPlan.productId
                    connector.offerId = selectedPlan.billingPlan.offerId
                    connector.pricePlan = selectedPlan.pricePlan
                    connector.basePlanId = selectedPlan.billingPlan.basePlanId
                    connector.productDetail = selectedPlan.billingPlan.productDetail
                    // The fields above are already stored when retryAction is null. Only the card
                    // rendering is skipped.
                    val bridge = connector.retryAction ?: return@forEach

                    val weeklyPriceFormat = connector.getString(R.string.paywall_offer_price_per_week)
                    val ctaText = connector.getString(R.string.paywall_offer_cta_continue)
                    val disclaimerText = connector.getString(R.string.paywall_offer_disclaimer_auto_renew)
                    val clickListener = PaywallClickListener(connector, 1)
                    // The callback gets selectablePlans, while the cards are built from
                    // renderedPlans. Both come from the same ifEmpty fallback, so they hold the
                    // same plans in the same order.
                    val selectionCallback = PlanSelectCallback(connector, selectablePlans)
                    val container = binding.planContainer
                    // Clearing the container first keeps a repeated bind from stacking a second
                    // set of cards.
                    container.removeAllViews()
                    container.visibility = View.VISIBLE
                    val renderedPlans = displayPlans.ifEmpty { listOfNotNull(primaryPlan, secondaryPlan) }
                    // IntRef starts at 0, so the first rendered card gets the selected background
                    // on the first pass. The same IntRef and planViews list are handed to every
                    // card's listener and read later by the CTA.
                    val selectedIndex = Ref.IntRef()
                    val planViews = mutableListOf<View>()

                    // The inflater uses the bridge target's context, and each card is inflated
                    // with attachToRoot false. It is added to the container only after its
                    // listener is set.
                    renderedPlans.forEachIndexed { index, plan ->
                        val itemView = LayoutInflater.from(bridge.target as BaseActivity<*>).inflate(
                            R.layout.pw_plan_no_offer,
                            container,
                            false
                        )
                        val isSelected = index == selectedIndex.element
                        val titleView = itemView.findViewById<TextView>(R.id.plan_title)
                        val costView = itemView.findViewById<TextView>(R.id.plan_cost)
                        val badgeView = itemView.findViewById<TextView>(R.id.plan_badge)

                        titleView.text = plan.planTitle
                        // The cost line is filled only when the plan has a weekly price. Otherwise
                        // the layout's own text stays.
                        plan.weeklyPriceText?.let { costView.text = String.format(weeklyPriceFormat, it) }

                        val badge = plan.badge
                        if (badge != null) {
                            badgeView.text = badge.text
                            // Each badge kind maps to its own background drawable, and a plan
                            // without a badge hides the badge view.
                            val badgeRes = when (badge.kind) {
                                paywall.BadgeKind.BEST_VALUE -> R.drawable.bg_pw_badge_best_value
                                paywall.BadgeKind.DISCOUNT_PERCENT -> R.drawable.bg_pw_badge_discount
                            }
                            badgeView.setBackgroundResource(badgeRes)
                            badgeView.visibility = View.VISIBLE
                        } else {
                            badgeView.visibility = View.GONE
                        }

                        val contentLayout = itemView.findViewById<LinearLayout>(R.id.plan_content)
                        contentLayout.setBackgroundResource(
                            if (isSelected) R.drawable.bg_paywall_plan_selected
                            else R.drawable.bg_paywall_plan_card
                        )

                        // Each card's listener gets its own index plus the shared planViews list
                        // and selectedIndex. Card taps therefore work against one selection state
                        // for the whole list.
                        itemView.setOnClickListener(
                            SelectionClickListener(planViews, selectedIndex, index, selectionCallback, plan, bridge)
                        )
                        planViews.add(itemView)
                        container.addView(itemView)
                    }

                    binding.ctaView.text = ctaText
                    binding.disclaimerView.text = disclaimerText
                    // The selection is read when the CTA is tapped, not when it is wired, so it
                    // follows whatever value selectedIndex holds then. getOrNull turns an
                    // out-of-range index into a no-op.
                    binding.container.setOnClickListener {
                        renderedPlans.getOrNull(selectedIndex.element)?.let { plan ->
                            val offerPlan = plan.billingPlan
                            clickListener.invoke(offerPlan.productId, offerPlan.basePlanId, offerPlan.offerId)
                        }
                    }
                }

                // Paywall offer
                2 -> {
                    // Tag 2 does not use PaywallStateBuilder to pick a plan. The offer comes
                    // straight from the deep-link data, and a missing deepLinkData skips the
                    // screen.
                    val connector = ref.owner as PWOfferFCMActivity
                    val plan = connector.deepLinkData ?: return@forEach
                    val productDetail = productDetails[plan.productId]

                    val targetBasePlanId = plan.basePlanId
                    val targetOfferId = plan.offerId
                    // singleOrNull gives null when no offer matches or when more than one does.
                    // For example, two offers sharing the same base plan id and offer id count as
                    // no match.
                    val matchedOfferByOfferId = productDetail?.offers?.singleOrNull { offer ->
                        offer.basePlanId == targetBasePlanId && offer.id == targetOfferId
                    }
                    // This is true only when a non-empty offer id was asked for and exactly one
                    // offer matched it. It later switches on the intro pricing and the per-period
                    // CTA text.
                    val requiresOfferId = !targetOfferId.isNullOrEmpty() && matchedOfferByOfferId != null
                    // Without a matching offer the base plan itself is used
                    val fallbackOfferWithoutOfferId = if (matchedOfferByOfferId == null) {
                        productDetail?.offers?.singleOrNull { offer ->
                            offer.basePlanId == targetBasePlanId && offer.id == null
                        }
                    } else {
                        null
                    }
                    val targetOffer = matchedOfferByOfferId ?: fallbackOfferWithoutOfferId

                    // An unknown product or unresolved offer sends the user back to main without
                    // touching the views.
                    if (productDetail == null || targetOffer == null) {
                        connector.finishToMain()
                        return@forEach
                    }

                    // The resolved product, offer and deep-link price plan are stored before the
                    // pricing checks. They are kept even if finishToMain follows.
                    connector.productDetail = productDetail
                    connector.offer = targetOffer
                    connector.cachedSource = targetOffer.id
                    connector.offerTitle = plan.pricePlan

                    // Only the first pricing phase feeds the original price. An offer with no
                    // phases, or a first phase without an amount, ends the screen.
                    val pricingPhase = targetOffer.pricingPhases.firstOrNull()
                    if (pricingPhase == null) {
                        connector.finishToMain()
                        return@forEach
                    }
                    val priceAmount = pricingPhase.priceAmount
                    if (priceAmount == null) {
                        connector.finishToMain()
                        return@forEach
                    }

                    val currencyCode = pricingPhase.priceCurrencyCode ?: ""
                    val originalPriceText = PaywallStateBuilder.formatPrice(currencyCode, priceAmount, true)

                    // Each known pay_off value maps to a fixed divisor, and any other value,
                    // including null, uses 100.
                    val discountPercent = when (plan.pay_off) {
                        "pw80" -> 20
                        "pw70" -> 30
                        "pw60" -> 40
                        else -> 100
                    }
                    // The result is priceAmount scaled by 100 over the divisor. For example,
                    // "pw80" gives 20, so an amount of 10 becomes 10 * 100 / 20 = 50. The divisor
                    // 100 leaves the amount unchanged.
                    val discountedAmount = (priceAmount * 100 / discountPercent)
                    val discountedPriceText = PaywallStateBuilder.formatPrice(currencyCode, discountedAmount, true)
                    // An intro phase is read only for a matched offer id with two or more phases,
                    // and the last phase is taken.
                    val introPricingPhase = if (requiresOfferId && targetOffer.pricingPhases.size > 1) {
                        targetOffer.pricingPhases.lastOrNull()
                    } else {
                        null
                    }

                    // The intro price is the phase's own non-blank price string, then its
                    // formatted amount, then the discounted text. Without an intro phase the
                    // original price is used.
                    val introPriceStr = if (introPricingPhase != null) {
                        val introContent = introPricingPhase.price?.takeIf { it.isNotBlank() } ?:
                                           introPricingPhase.priceAmount?.let {
                                               PaywallStateBuilder.formatPrice(introPricingPhase.priceCurrencyCode ?: "", it, true)
                                           } ?: discountedPriceText
                        introContent
                    } else if (requiresOfferId && targetOffer.pricingPhases.size > 1) {
                        discountedPriceText
                    } else {
                        originalPriceText
                    }

                    // The price fields are computed and stored before this check. A missing
                    // binding only skips the view updates.
                    val binding = connector.binding ?: return@forEach
                    binding.originalPriceView.text = originalPriceText
                    binding.discountPriceView.text = discountedPriceText

                    binding.ctaView.let { ctaView ->
                        val purchaseState = PurchaseStateMapper.parse(connector.offerTitle)
                        // Offers matched by offer id get the per-period intro string, formatted
                        // with the original price then the intro price. Base-plan offers always go
                        // to getOfferTitle.
                        val text = when {
                            requiresOfferId -> {
                                when (purchaseState) {
                                    is WeeklyTrial,
                                    is WeeklyTrialVariant,
                                    is WeeklyPlan,
                                    is WeeklyPlanVariant ->
                                        String.format(connector.getString(R.string.subscription_cta_intro_weekly_week), originalPriceText, introPriceStr)

                                    is MonthlyTrial,
                                    is MonthlyTrialVariant,
                                    is MonthlyPlan,
                                    is MonthlyPlanVariant ->
                                         String.format(connector.getString(R.string.subscription_cta_intro_monthly_month), originalPriceText, introPriceStr)

                                    is YearlyTrial,
                                    is YearlyTrialVariant,
                                    is YearlyPlan,
                                    is YearlyPlanVariant ->
                                         String.format(connector.getString(R.string.subscription_cta_intro_yearly_year), originalPriceText, introPriceStr)

                                    // A price plan that parses to no period gets getOfferTitle
                                    // even when an offer id matched.
                                    PurchaseStateNone ->
                                        connector.getOfferTitle(purchaseState, introPriceStr)
                                }
                            }
                            else -> {
                                connector.getOfferTitle(purchaseState, introPriceStr)
                            }
                        }
                        ctaView.text = text
                    }
                }

                else -> {}
            }
        }
    }
}

package app.util2

import app.holder.PurchaseStateMapper
import app.localization.LocalizedStrings
import app.localization.MonthlyPlan
import app.localization.MonthlyPlanVariant
import app.localization.MonthlyTrial
import app.localization.MonthlyTrialVariant
import app.localization.PurchaseState
import app.localization.WeeklyPlan
import app.localization.WeeklyPlanVariant
import app.localization.WeeklyTrial
import app.localization.WeeklyTrialVariant
import app.localization.YearlyPlan
import app.localization.YearlyPlanVariant
import app.localization.YearlyTrial
import app.localization.YearlyTrialVariant
import com.ameno.monetization.iap.model.ProductDetail
import image.PaywallDefaults
import java.text.NumberFormat
import java.util.Currency
import paywall.BadgeKind
import paywall.PaywallConfig
import paywall.PaywallPlanRef
import paywall.ResolvedBadge
import paywall.ResolvedBillingPlan
import paywall.ResolvedOfferContent
import paywall.ResolvedPaywall
import paywall.ResolvedPlanCard

/**
 * The paywall-state builder: the app's part of the merged companion of AbstractEncoder.kt (the
 * rest of that file is library code and stays out of the build).
 */
object PaywallStateBuilder {
    @JvmStatic
    fun formatPrice(currencyCode: String, price: Double, expectWholePrice: Boolean): String {
      return try {
        val currency = Currency.getInstance(currencyCode)
        // Only exactly integral values count as whole. For example, 3.0 is whole but 2.5 is not.
        val isWholePrice = price % 1.0 == 0.0
        val formatter = NumberFormat.getCurrencyInstance()
        formatter.currency = currency
        // Fraction digits are only kept when the flag is set and the price has cents
        if (!expectWholePrice || isWholePrice) {
          formatter.setMinimumFractionDigits(0)
          formatter.setMaximumFractionDigits(0)
        }

        formatter.format(price)
      } catch (e: Exception) {
        "$currencyCode $price"
      }
    }

    @JvmStatic
    fun findMatchingOffer(
      pp: PaywallPlanRef,
      ptm: Map<String, ProductDetail>
    ): ResolvedBillingPlan? {
      val pid = pp.productId
      val pd = ptm[pid] ?: return null
      val offers = pd.offers ?: return null
      val bpid = pp.basePlanId
      val matching = offers.filter { offer ->
        if (pp.offerId == null) {
          offer.basePlanId == bpid && offer.id == null
        } else {
          offer.id == pp.offerId && offer.basePlanId == bpid
        }
      }
      if (matching.size != 1) return null
      val offer = matching[0]
      val pricingPhase = offer.pricingPhases!!.firstOrNull()
      val formattedPrice = pricingPhase?.price ?: ""
      val billingPeriod = pricingPhase?.billingPeriod ?: ""
      return ResolvedBillingPlan(
        productId = pid,
        basePlanId = bpid,
        offerId = pp.offerId,
        productDetail = pd,
        offer = offer,
        formattedPrice = formattedPrice,
        billingPeriod = billingPeriod
      )
    }

    @JvmStatic
    fun buildPaywallState(
      remoteConfig: PaywallConfig,
      productDetailsMap: Map<String, ProductDetail>,
      loc: LocalizedStrings
    ): ResolvedPaywall {
      val plans = remoteConfig.plans
      return if (remoteConfig.paywallType == "paywall_offer") {
        // An offer paywall must have exactly one plan. Zero or several plans throw.
        require(plans.size == 1) { "paywall_offer must have exactly 1 plan, got ${plans.size}" }
        val plan = plans[0]

        var hasRealOffer = false
        var block: ResolvedBillingPlan? = null
        if (plan.offerId != null) {
          block = findMatchingOffer(plan, productDetailsMap)
          // hasRealOffer is true only when the configured offer itself matched. Falling back to
          // the base plan sets it back to false.
          hasRealOffer = block != null
        }
        // Without a matching offer the base plan is used
        if (block == null) {
          block = findMatchingOffer(plan.copy(offerId = null), productDetailsMap)
          hasRealOffer = false
        }
        require(block != null) { "Cannot match billing plan for ${plan.productId}/${plan.basePlanId}/${plan.offerId}" }

        val discountPrice = block.offer!!.pricingPhases?.first()?.price
        val disclaimerText = plan.pricePlan
        var intro = block.formattedPrice
        if (hasRealOffer && discountPrice != null) {
          val state = PurchaseStateMapper.parse(disclaimerText)
          if (state is WeeklyTrial || state is WeeklyTrialVariant || state is WeeklyPlan) {
            // Plain weekly plans carry no trial length and use 7 days, and monthly and yearly
            // plans use 30 and 365. When the length equals the period, the shorter string is used,
            // which has two placeholders instead of three.
            val days = if (state is WeeklyTrial) state.trialDays else if (state is WeeklyTrialVariant) state.trialDays else 7
            intro = if (days == 7) {
              String.format(loc.subCtaIntroWeeklyWeek, discountPrice, intro)
            } else {
              String.format(loc.subCtaIntroWeeklyDefault, discountPrice, days, intro)
            }
          } else if (state is MonthlyTrial || state is MonthlyTrialVariant || state is MonthlyPlan) {
            val days = if (state is MonthlyTrial) state.trialDays else if (state is MonthlyTrialVariant) state.trialDays else 30
            intro = if (days == 30) {
              String.format(loc.subCtaIntroMonthlyMonth, discountPrice, intro)
            } else {
              String.format(loc.subCtaIntroMonthlyDefault, discountPrice, days, intro)
            }
          } else if (state is YearlyTrial || state is YearlyTrialVariant || state is YearlyPlan) {
            val days = if (state is YearlyTrial) state.trialDays else if (state is YearlyTrialVariant) state.trialDays else 365
            intro = if (days == 365) {
              String.format(loc.subCtaIntroYearlyYear, discountPrice, intro)
            } else {
              String.format(loc.subCtaIntroYearlyDefault, discountPrice, days, intro)
            }
          }
        } else {
          // The prefix match is case-sensitive. A price plan starting with anything other than
          // "weekly", "monthly" or "yearly" leaves the price text as is.
          if (disclaimerText.startsWith("weekly", ignoreCase = false)) {
            intro = String.format(loc.subCtaNotEligibleWeekly, intro)
          } else if (disclaimerText.startsWith("monthly", ignoreCase = false)) {
            intro = String.format(loc.subCtaNotEligibleMonthly, intro)
          } else if (disclaimerText.startsWith("yearly", ignoreCase = false)) {
            intro = String.format(loc.subCtaNotEligibleYearly, intro)
          }
        }
        ResolvedPaywall(
          paywallType = "paywall_offer",
          offerContent = ResolvedOfferContent(
            billingPlan = block,
            pricePlan = disclaimerText,
            ctaText = loc.ctaContinue,
            priceLine = intro,
            disclaimerLine = loc.disclaimerAutoRenew,
            offerEligible = hasRealOffer
          )
        )
      } else if (remoteConfig.paywallType == "paywall_no_offer") {
        require(plans.isNotEmpty()) { "paywall_no_offer must have at least 1 plan" }
        // Every plan is reduced to its base plan. Only plain plan states are kept, so trial states
        // never reach the cards.
        val basePlans = plans.map { it.copy(offerId = null) }
        val eligiblePlans = basePlans.filter { ref ->
          val state = PurchaseStateMapper.parse(ref.pricePlan)
          state is WeeklyPlan || state is WeeklyPlanVariant || state is MonthlyPlan || state is MonthlyPlanVariant || state is YearlyPlan || state is YearlyPlanVariant
        }
        require(eligiblePlans.isNotEmpty()) { "paywall_no_offer has no valid plans after filtering" }
        val cta = loc.ctaContinue
        val termsLabel = loc.disclaimerAutoRenew
        val activePlans = ArrayList<Pair<PaywallPlanRef, Pair<ResolvedBillingPlan, PurchaseState>>>()
        for (pp in eligiblePlans.sortedWith(compareBy { PurchaseStateMapper.parse(it.pricePlan).tier })) {
          // Plans that billing cannot resolve are dropped without error. Only an empty result
          // throws below.
          val billingPlan = findMatchingOffer(pp, productDetailsMap)
          if (billingPlan != null) {
            activePlans.add(Pair(pp, Pair(billingPlan, PurchaseStateMapper.parse(pp.pricePlan))))
          }
        }
        require(activePlans.isNotEmpty()) { "paywall_no_offer: no plans could be resolved from billing" }
        val minPriority = activePlans.minOf { it.second.second.tier }
        // The last plan with the highest tier gets the best-value badge
        val bestValueIndex = if (activePlans.size > 1) {
          val maxPriority = activePlans.maxOf { it.second.second.tier }
          activePlans.indexOfLast { it.second.second.tier == maxPriority }
        } else {
          -1
        }
        val resolvedCards = activePlans
          .mapIndexed { index, entry ->
            val planRef = entry.first
            val billingPlan = entry.second.first
            val purchaseState = entry.second.second
            val tier = purchaseState.tier
            // Every card sharing the lowest tier is marked selected. selectedPlan below takes the
            // first of them.
            val isSelected = tier == minPriority
            val isBestValue = index == bestValueIndex
            val isWeekly = purchaseState is WeeklyPlan || purchaseState is WeeklyPlanVariant ||
              purchaseState is WeeklyTrial || purchaseState is WeeklyTrialVariant
            val isMonthly = purchaseState is MonthlyPlan || purchaseState is MonthlyPlanVariant ||
              purchaseState is MonthlyTrial || purchaseState is MonthlyTrialVariant
            val isYearly = purchaseState is YearlyPlan || purchaseState is YearlyPlanVariant ||
              purchaseState is YearlyTrial || purchaseState is YearlyTrialVariant
            val badge = when {
              isWeekly -> loc.titleWeekly
              isMonthly -> loc.titleMonthly
              isYearly -> loc.titleYearly
              else -> planRef.pricePlan
            }
            // Intro eligibility is true for tiers 2 and up, and only those cards get a
            // billed-price label.
            val hasIntro = tier >= 2
            val trialPriceLabel = if (hasIntro) {
              val formattedPrice = billingPlan.formattedPrice
              when {
                isWeekly -> String.format(loc.justWeekFormat, formattedPrice)
                isMonthly -> String.format(loc.justMonthFormat, formattedPrice)
                isYearly -> String.format(loc.justYearFormat, formattedPrice)
                else -> formattedPrice
              }
            } else {
              null
            }

            // Weekly tiers show the plain price, longer periods their price per week
            val phase = billingPlan.offer!!.pricingPhases?.firstOrNull()
            val phasePrice = phase?.price
            var price: String
            if (phase != null && phasePrice != null) {
              price = phasePrice
              val priceAmount = phase.priceAmount
              if (priceAmount != null) {
                val priceCurrencyCode = phase.priceCurrencyCode ?: ""
                // Tier 1 shows its full price even if it is monthly or yearly, because this check
                // runs first. For example, a monthly price of 9.99 gives 9.99 / 4.33 ≈ 2.31 a
                // week, and a yearly price of 51.99 gives 51.99 / 52 ≈ 1.00 a week.
                if (tier == 1) {
                  price = formatPrice(priceCurrencyCode, priceAmount / 1.0, true)
                } else if (isMonthly) {
                  price = formatPrice(priceCurrencyCode, priceAmount / 4.33, true)
                } else if (isYearly) {
                  price = formatPrice(priceCurrencyCode, priceAmount / 52.0, true)
                }
              }
            } else {
              price = ""
            }

            val match = PurchaseState.discountPattern.find(planRef.pricePlan)
            val percent = match?.groupValues?.get(1)?.toIntOrNull()
            // A discount percent taken from the price plan replaces the best-value badge on the
            // same card. Text that does not parse as an int gives no percent.
            val discountBadge = if (percent != null) {
              ResolvedBadge(BadgeKind.DISCOUNT_PERCENT, String.format(loc.discountPercentFormat, percent))
            } else if (isBestValue) {
              ResolvedBadge(BadgeKind.BEST_VALUE, loc.bestValue)
            } else {
              null
            }

            ResolvedPlanCard(
              billingPlan = billingPlan,
              pricePlan = planRef.pricePlan,
              selected = isSelected,
              planTitle = badge,
              showOriginalPrice = hasIntro,
              originalPriceText = trialPriceLabel,
              weeklyPriceText = price,
              badge = discountBadge,
              ctaText = cta,
              subtext = termsLabel
            )
          }
        ResolvedPaywall(
          paywallType = "paywall_no_offer",
          primaryPlan = resolvedCards.firstOrNull { it.selected },
          secondaryPlan = resolvedCards.getOrNull(1),
          plans = resolvedCards
        )
      } else {
        throw IllegalArgumentException("Unsupported paywallType: ${remoteConfig.paywallType}")
      }
    }

    /**
     * Builds the paywall state; on errors it retries with the default config for the
     * paywall type and finally falls back to an empty offer paywall.
     */
    @JvmStatic
    fun buildPaywallStateOrDefault(
      remoteConfig: PaywallConfig?,
      productDetailsMap: Map<String, ProductDetail>,
      loc: LocalizedStrings
    ): ResolvedPaywall {
      // A null config is built outside the try, so its errors reach the caller. Other configs fall
      // back first to the default for their type, then to an empty offer paywall.
      if (remoteConfig == null) return buildPaywallState(PaywallDefaults.fallbackConfig, productDetailsMap, loc)
      return try {
        buildPaywallState(remoteConfig, productDetailsMap, loc)
      } catch (e: Exception) {
        try {
          buildPaywallState(PaywallDefaults.configFor(remoteConfig.paywallType), productDetailsMap, loc)
        } catch (e: Exception) {
          ResolvedPaywall(paywallType = "paywall_offer")
        }
      }
    }
}

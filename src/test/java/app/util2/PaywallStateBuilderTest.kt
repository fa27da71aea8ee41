package app.util2

import app.localization.LocalizedStrings
import com.ameno.monetization.iap.model.Offer
import com.ameno.monetization.iap.model.PricingPhase
import com.ameno.monetization.iap.model.ProductDetail
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import paywall.BadgeKind
import paywall.PaywallConfig
import paywall.PaywallPlanRef

class PaywallStateBuilderTest {
    private val strings = LocalizedStrings(
        "Continue", "Renews", "Weekly", "Monthly", "Yearly", "Best value", "-%d%%",
        "%s/week", "%s/month", "%s/year", "%s then %d days %s", "%s then %s", "%s then %d days %s",
        "%s then %s", "%s then %d days %s", "%s then %s", "Just %s a week", "Just %s a month", "Just %s a year",
    )

    private fun product(id: String, basePlan: String, amount: Double, offerId: String? = null) =
        ProductDetail(id, "subs", listOf(Offer(offerId, basePlan, "token-$id", listOf(PricingPhase("$$amount", amount, "USD", "P1W")))))

    @Before fun locale() = Locale.setDefault(Locale.US)

    @Test
    fun planListPricesPerWeekAndBadgesTheLongestPlan() {
        val config = PaywallConfig("paywall_no_offer", listOf(
            PaywallPlanRef("yearly", "y", null, "yearly"),
            PaywallPlanRef("weekly", "w", null, "weekly"),
            PaywallPlanRef("monthly", "m", null, "monthly"),
            PaywallPlanRef("lifetime", "l", null, "weekly"),
        ))
        val details = mapOf("weekly" to product("weekly", "w", 4.99), "monthly" to product("monthly", "m", 12.99),
            "yearly" to product("yearly", "y", 52.0))
        val state = PaywallStateBuilder.buildPaywallState(config, details, strings)

        // ordered by period; the plan that billing does not know is dropped
        assertEquals(listOf("weekly", "monthly", "yearly"), state.plans.map { it.billingPlan.productId })
        assertEquals("weekly", state.primaryPlan!!.billingPlan.productId)
        assertEquals(listOf("$4.99", "$3", "$1"), state.plans.map { it.weeklyPriceText })
        assertEquals("$12.99/month", state.plans[1].originalPriceText)
        assertEquals(BadgeKind.BEST_VALUE, state.plans[2].badge!!.kind)
        assertNull(state.plans[0].badge)
    }

    @Test
    fun offerPaywallWithoutItsOfferFallsBackToTheBasePlan() {
        val config = PaywallConfig("paywall_offer", listOf(PaywallPlanRef("weekly", "w", "trial", "weekly_trial3")))
        val state = PaywallStateBuilder.buildPaywallState(config,
            mapOf("weekly" to product("weekly", "w", 4.99)), strings)
        val offer = state.offerContent!!
        assertFalse(offer.offerEligible)
        assertEquals("Just $4.99 a week", offer.priceLine)
    }
}

package image

import paywall.PaywallConfig
import paywall.PaywallPlanRef

/** The built-in paywall configs, used while or when the remote config is not there. */
object PaywallDefaults {
    val defaultConfig = PaywallConfig(
        "paywall_offer",
        listOf(PaywallPlanRef("weekly", "weekly", "weekly-trial", "weekly_trial3")),
    )

    val noOfferConfig = PaywallConfig(
        "paywall_no_offer",
        listOf(
            PaywallPlanRef("weekly", "weekly", null, "weekly"),
            PaywallPlanRef("monthly", "monthly", null, "monthly"),
            PaywallPlanRef("yearly", "yearly", null, "yearly_off40"),
        ),
    )

    val showQonversionPaywallScreenDebug get() = defaultConfig

    val fallbackConfig get() = defaultConfig

    fun configFor(paywallType: String): PaywallConfig =
        if (paywallType == "paywall_no_offer") noOfferConfig else defaultConfig
}

/*
 * Holds a paywall's type together with the plan references it lists.
 */
package paywall

data class PaywallConfig(
    val paywallType: String,
    val plans: List<PaywallPlanRef>
)

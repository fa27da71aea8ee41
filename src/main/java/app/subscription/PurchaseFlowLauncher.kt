/*
 * Acts as a callback that takes product details and starts the Play Billing purchase flow for
 * them, picking one subscription offer token and adding the optional account and profile
 * identifiers before launching on the given activity.
 */
package app.subscription

import android.app.Activity
import com.ameno.monetization.iap.BillingService
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails

class PurchaseFlowLauncher(
    private val obfuscatedAccountId: String?,
    private val obfuscatedProfileId: String?,
    private val manager: BillingService,
    private val activity: Activity,
    private val offerId: String?,
    private val basePlanId: String,
) : (ProductDetails?) -> Unit {
    override fun invoke(productDetails: ProductDetails?) {
        // Null details end the call without launching anything.
        productDetails ?: return
        val productDetailsParamsList = mutableListOf<BillingFlowParams.ProductDetailsParams>()
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            // Prefer the requested offer on the base plan, then any offer on the base plan, else the first offer
            .apply {
                // indexOfFirst gives -1 when nothing matches, and a null offer list also maps to
                // -1, so both passes fall through alike.
                var selectedOfferIndex = productDetails.subscriptionOfferDetails?.indexOfFirst {
                        it.offerId == offerId && it.basePlanId == basePlanId
                    } ?: -1
                if (selectedOfferIndex == -1) {
                    selectedOfferIndex = productDetails.subscriptionOfferDetails?.indexOfFirst {
                            it.basePlanId == basePlanId
                        } ?: -1
                }
                // For example, offers on base plans "monthly" and "yearly" with basePlanId
                // "weekly" miss both passes and take index 0, the "monthly" offer.
                if (selectedOfferIndex == -1) selectedOfferIndex = 0
                // getOrNull leaves the token unset when the offer list is null or empty.
                productDetails.subscriptionOfferDetails?.getOrNull(selectedOfferIndex)?.let { setOfferToken(it.offerToken) }
            }
            .build()
        productDetailsParamsList.add(productDetailsParams)
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .apply {
                // Null identifiers are not set on the builder.
                obfuscatedAccountId?.let { setObfuscatedAccountId(it) }
                obfuscatedProfileId?.let { setObfuscatedProfileId(it) }
            }
            .build()
        manager.mBillingClient
            .launchBillingFlow(activity, billingFlowParams)
    }
}

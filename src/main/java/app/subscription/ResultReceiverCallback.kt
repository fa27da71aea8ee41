package app.subscription

import com.ameno.monetization.iap.BillingService

/** The billing service under the name its premium-sync coroutine ([PremiumSyncCoroutine]) uses. */
typealias ResultReceiverCallback = BillingService

// Stand-in for Google Play Billing's BillingResult (the Play Store can't be had here).
package com.android.billingclient.api

class BillingResult private constructor(val responseCode: Int, val debugMessage: String) {
    override fun toString() = "Response Code: $responseCode, Debug Message: $debugMessage"

    class Builder internal constructor() {
        private var responseCode = 0
        private var debugMessage = ""
        fun setResponseCode(code: Int) = apply { responseCode = code }
        fun setDebugMessage(message: String) = apply { debugMessage = message }
        fun build() = BillingResult(responseCode, debugMessage)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/*
 * Gathers product ids and posts them through the callback, with the subscription ids carried by a
 * ProductsCallback.
 */
package app.subscription

import callbacks.ProductsCallback

class SubscriptionSyncCoroutine(private val callback: ResultReceiverCallback) {
    suspend fun invokeSuspend() {
        val (fetchedSubsIds, fetchedInAppIds) = callback.fetchLists()
        // toSet().toList() drops duplicates and keeps first-seen order, so [a,b]+[b]+[c] gives
        // [a,b,c].
        val subscriptionIds = (callback.subscriptionProductIds + callback.extraSubsIds + fetchedSubsIds).toSet().toList()
        callback.postResult(
            (callback.inAppProductIds + fetchedInAppIds).toSet().toList(),
            "subs",
            ProductsCallback(6, callback, subscriptionIds)
        )
    }
}

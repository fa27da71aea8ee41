/*
 * Collects ItemStore items, running PurchaseSyncCoroutine for each value in order, and returns
 * only when the flow completes.
 */
package app.ui.actions

import app.store.ItemStore
import kotlinx.coroutines.flow.collect

 class SyncRepositoryItems {
    suspend fun run() {
        val repository = ItemStore
            .instance
            .items
        repository.collect { value ->
            PurchaseSyncCoroutine().run(value)
        }
    }
}

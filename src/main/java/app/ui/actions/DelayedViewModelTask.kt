/*
 * Waits 500 ms, then creates a DataClearTask for the activity and runs it on the main thread.
 */
package app.ui.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun delayedViewModelTask(viewModel: BaseActivity<*>) {
    delay(500)
    withContext(Dispatchers.Main) {
        DataClearTask(viewModel).run()
    }
}

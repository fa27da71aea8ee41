/*
 * Shows or hides the empty-state view depending on dataList, then hands the same list to the
 * adapter and redraws all its rows.
 */
package app.home

import android.view.View
import app.ui.binding.EmptyStateBinding2

class RefreshVideoListCoroutine(private val viewModel: CreateFragment) {
    suspend operator fun invoke() {
        if (viewModel.dataList.isEmpty()) {
            (viewModel.binding!! as EmptyStateBinding2).emptyView.visibility = View.VISIBLE
        } else {
            (viewModel.binding!! as EmptyStateBinding2).emptyView.visibility = View.GONE
        }
        // The adapter gets the same list instance, not a copy.
        viewModel.adapter!!.videos =  viewModel.dataList
        viewModel.adapter!!.notifyDataSetChanged()
    }
}

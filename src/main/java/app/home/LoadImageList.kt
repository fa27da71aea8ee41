/*
 * Takes one snapshot of the repository's image generations into dataList, then on the main thread
 * shows the empty view only for an empty list and fully refreshes the adapter.
 */
package app.home

import android.view.View
import app.ui.binding.EmptyStateBinding2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CreateFragment.loadImageList() {
    dataList = aiImageRepository.observeImageGens().first().toMutableList()
    withContext(Dispatchers.Main) {
        if (dataList.isEmpty()) (binding!! as EmptyStateBinding2).emptyView.visibility = View.VISIBLE
        else (binding!! as EmptyStateBinding2).emptyView.visibility = View.GONE
        adapter!!.videos = dataList
        adapter!!.notifyDataSetChanged()
    }
}

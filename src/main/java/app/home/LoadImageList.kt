package app.home

import android.view.View
import databinding.EmptyStateBinding2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CreateFragment.loadImageList() {
    // Replaces the whole list each load; the adapter gets a full refresh, not item diffs.
    imageList = R9.n_2.D0(zb.f0_2.m(aiImageRepository.observeImageGens()))
    withContext(Dispatchers.Main) {
        // The empty view is shown only when the list has no items.
        if (imageList.isEmpty()) (binding!! as EmptyStateBinding2).emptyView.visibility = View.VISIBLE
        else (binding!! as EmptyStateBinding2).emptyView.visibility = View.GONE
        imageAdapter!!.dataList = imageList
        imageAdapter!!.notifyDataSetChanged()
    }
}

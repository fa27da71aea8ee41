/*
 * Toggles the empty view on whether dataList is empty. It then hands the adapter the list and
 * redraws everything, so it must run on the main thread.
 */
package app.home

import android.view.View

fun UpdateListCoroutine(homeFragment: HomeFragment) {
    if (homeFragment.dataList.isEmpty()){
        homeFragment.binding!!.emptyView.visibility = View.VISIBLE
    }else{
        homeFragment.binding!!.emptyView.visibility = View.GONE
    }
    homeFragment.adapter!!.apply {
        this.videos = homeFragment.dataList
        notifyDataSetChanged()
    }
}

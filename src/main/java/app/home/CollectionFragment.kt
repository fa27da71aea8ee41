/*
 * Hosts a HomeFragment and a CreateFragment in the same container and switches between them by
 * hiding one and showing the other, restyling the two tab views to mark the active one.
 * onViewCreated reuses children found by tag after recreation, adds only the missing ones, then
 * sets currentFragment. showFragment relies on currentFragment to know which child to hide. Every
 * transaction is skipped once the child manager has saved state or been destroyed.
 */
package app.home

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.MainActivity
import databinding.CollectionFragmentBinding
import extensions.onThrottleClick

class CollectionFragment : BaseBindingFragment<CollectionFragmentBinding>() {

    /**
     * Fresh instances are assigned in onViewCreated, then replaced by any tagged child the child
     * fragment manager restored.
     */
    var videoFragment: HomeFragment? = null
    var imageFragment: CreateFragment? = null
    var currentFragment: Fragment? = null

    override fun createBinding() = CollectionFragmentBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoFragment = HomeFragment()
        imageFragment = CreateFragment()

        // These tags must match the ones passed to add below, and a restored child keeps its own
        // hidden or shown state.
        val restoredVideoFragment = childFragmentManager.findFragmentByTag("CollectionVideo") as? HomeFragment
        val restoredImageFragment = childFragmentManager.findFragmentByTag("CollectionImage") as? CreateFragment

        restoredVideoFragment?.let { videoFragment = it }
        restoredImageFragment?.let { imageFragment = it }

        // Only add the tabs that were not restored from saved state
        if (restoredVideoFragment == null || restoredImageFragment == null) {
            if (!childFragmentManager.isStateSaved && !childFragmentManager.isDestroyed) {
                childFragmentManager.commit {
                    // The elvis skips add for a restored tab, so the container never holds two
                    // children with one tag; the image tab is then hidden, leaving video shown.
                    restoredVideoFragment ?: add(R.id.container, videoFragment!!, "CollectionVideo")
                    restoredImageFragment ?: add(R.id.container, imageFragment!!, "CollectionImage")
                    hide(imageFragment!!)
                }
            }
        }

        // A restored image tab that is still visible is the one showing; otherwise the video tab is.
        currentFragment = if (restoredImageFragment?.isHidden == false) imageFragment else videoFragment

        binding?.video?.onThrottleClick {
            updateTabStyles()
        }

        binding?.image?.onThrottleClick {
            showFragment(imageFragment!!)
            binding?.run {
                image.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white))
                image.setTextColor(Color.parseColor("#222222"))
                video.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#2b2b2b"))
                video.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            }
        }

        // Initial styling goes through showFragment for the video tab, so a restored visible image
        // tab is switched back to video here.
        updateTabStyles()
        binding!!.backBtn.setOnClickListener {
            (activity as? MainActivity)?.handleBackNavigation()
            true
        }
    }

    fun updateTabStyles() {
        showFragment(videoFragment!!)
        binding?.run {
            video.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white))
            video.setTextColor(Color.parseColor("#222222"))
            image.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#2b2b2b"))
            image.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    fun showFragment(fragment: Fragment) {
        // Identity check skips an empty transaction when the requested tab is already showing.
        if (currentFragment === fragment) return


        if (!childFragmentManager.isStateSaved && !childFragmentManager.isDestroyed) {
            childFragmentManager.commit {
                currentFragment?.let { hide(it) }
                show(fragment)
            }
            // Updated only after a committed transaction, so a skipped switch leaves it pointing
            // at the child still visible.
            currentFragment = fragment

        }


    }
}

/*
 * Shows the stored videos in a one-column list and toggles an empty-state view. The binding is
 * built by checking each required view in turn. The repository is created in onCreate. The adapter
 * is created in onViewCreated and starts with the same list instance as dataList. A reload,
 * launched on the IO dispatcher, runs on every onResume and on every CollectionReload event. The
 * fragment receives those events only between onStart and onStop, where it registers and
 * unregisters with EventBus.
 */
package app.home

import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.model.CollectionReload
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data2.SoliDatabaseProvider
import app.data2.VideoRepository
import app.feedback.RewardFailCallback
import app.ui.binding.ListEmptyBinding
import app.ui.click.ClickRouter
import app.ui.home.CollectionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Fragment that lists the generated videos and shows an empty state when there are none
class HomeFragment : BaseBindingFragment<ListEmptyBinding>() {
    /**
     * LoadVideosCoroutine replaces this list with a new one and then hands that list to the
     * adapter, so the adapter never keeps a stale reference.
     */
    var dataList: MutableList<Video> =
        ArrayList()
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var videoGenRepository: VideoRepository
    /**
     * Null until onViewCreated; LoadVideosCoroutine dereferences it with !!, so a reload must not
     * touch it before the view exists.
     */
    var adapter: CollectionAdapter? = null
    override fun createBinding(): ListEmptyBinding {
        val view = layoutInflater
            .inflate(R.layout.fragment_list_empty, null, false)
        // Holds the ID currently being checked so the exception names the first absent view. For
        // example, if btnNavStudio is found but btnNavVideo is not, the message names btnNavVideo.
        var missingViewId = R.id.btnNavStudio
        val btnNavStudio = view.findViewById<LinearLayout>(R.id.btnNavStudio)
        if (btnNavStudio != null) {
            missingViewId = R.id.btnNavVideo
            val btnNavVideo = view.findViewById<LinearLayout>(R.id.btnNavVideo)
            if (btnNavVideo != null) {
                missingViewId = R.id.listResults
                val listResults = view.findViewById<RecyclerView>(R.id.listResults)
                if (listResults != null) {
                    // The layout root is cast to LinearLayout, so a different root type would
                    // throw ClassCastException.
                    return ListEmptyBinding(
                        view as LinearLayout, btnNavStudio, btnNavVideo, listResults
                    )
                }
            }
        }
        val missingId = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    // Reloads the list when a CollectionReload event is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectionReload(event: CollectionReload) {
        // Skips the reload when the fragment is not attached to an activity.
        if (isAdded())
        {
            // The coroutine belongs to the fragment's lifecycleScope, so it is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch(Dispatchers.IO) { ReloadVideoGensCoroutine() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val database =
            SoliDatabaseProvider.getDatabase(requireContext())
        // Built here because onCreate precedes onResume, whose reload reads the repository.
        videoGenRepository = VideoRepository(database)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after returning from another screen.
        lifecycleScope.launch(Dispatchers.IO) { ReloadVideoGensCoroutine() }
    }

    override fun onStart() {
        super.onStart()
        // Register and unregister are paired, because EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(
            view, savedInstanceState
        )
        binding!!.btnNavVideo
            .setOnClickListener(ClickRouter(this, 17))
        val context = requireContext()
        adapter = CollectionAdapter(1)
            .apply {
                this.context = context
                videos = dataList
            }
        // A span count of 1 gives a single-column grid.
        binding!!.listResults.setLayoutManager(
            GridLayoutManager(
                requireContext(), 1
            )
        )
        binding!!.listResults.setAdapter(this.adapter)
        adapter!!.selectedCategory = RewardFailCallback(this, 12)
    }
}

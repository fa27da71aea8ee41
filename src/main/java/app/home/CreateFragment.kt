/*
 * Shows a two-column grid of collection items over dataList, with an empty-state layout and a
 * create button. The repository is built in onCreate from the app database. A list load is started
 * on the IO dispatcher on every resume, and again for each CollectionImageReload event that
 * arrives while the fragment is registered with EventBus, which lasts from onStart to onStop.
 */
package app.home

import ai.video.generator.text.video.model.CollectionImageReload
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.billing.ReportAction
import app.data2.AiImageRepository
import app.data2.SoliDatabaseProvider
import app.ui.binding.EmptyStateBinding2
import app.ui.click.ClickRouter
import app.ui.home.CollectionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateFragment : BaseBindingFragment<EmptyStateBinding2>() {
    var adapter: CollectionAdapter? = null
    lateinit var aiImageRepository: AiImageRepository
    /**
     * The adapter gets this list instance in onViewCreated, so if the field is later given a new
     * list, the adapter still holds the old one.
     */
    var dataList: MutableList<Any> = mutableListOf()
    override fun createBinding(): EmptyStateBinding2 = EmptyStateBinding2.inflate(layoutInflater)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectionImageReload(event: CollectionImageReload){
        // Events that arrive while the fragment is not attached to an activity are dropped.
        if (isAdded){
            lifecycleScope.launch(Dispatchers.IO) {
                loadImageList()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onStart and onResume, so this lateinit field is set before any load
        // or event handler can read it.
        aiImageRepository = AiImageRepository(SoliDatabaseProvider.getDatabase(requireContext()))
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(Dispatchers.IO) {
            loadImageList()
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.createButton.setOnClickListener(ClickRouter(this,16))
        // The third argument and the two span counts are given as they stand; the layout manager's
        // span count of 2 sets the number of grid columns.
        adapter = CollectionAdapter(requireContext()!!, dataList, 2)
        adapter!!.selectedCategory = ReportAction(this, 19)
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext()!!, 2)
        binding.recyclerView.adapter = adapter
    }
}

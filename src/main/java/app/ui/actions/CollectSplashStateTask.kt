/*
 * Starts loading home-screen data from the splash screen. It takes the view model and both
 * repositories from the activity and runs a HomeDataLoader on the IO dispatcher.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.SplashActivity
import androidx.lifecycle.viewModelScope
import app.home2.HomeDataLoader
import app.home2.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CollectSplashStateTask(private val activity: SplashActivity) {
    fun run() {
        val viewModel = activity.viewModel.value as HomeViewModel
        val videoGenRepository = activity.videoGenRepository
        val imageGenRepository = activity.imageGenRepository
        // The load runs in the view model's scope, so clearing that view model cancels it.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            HomeDataLoader(
                videoGenRepository,
                imageGenRepository,
                viewModel
            ).load()
        }
    }
}

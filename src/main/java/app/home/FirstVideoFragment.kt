/*
 * Plays the bundled intro raw video in a VideoView. The path is set once the view exists, then
 * playback starts on each resume and pauses on each pause.
 */
package app.home

import ai.video.generator.text.video.R
import android.os.Bundle
import android.view.View
import app.ui.binding.VideoCardBinding

class FirstVideoFragment : BaseBindingFragment<VideoCardBinding>() {
    override fun createBinding(): VideoCardBinding = VideoCardBinding.inflate(layoutInflater)

    override fun onResume() {
        super.onResume()
        binding.videoView.start()
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds an android.resource URI from the package name and the raw resource id.
        val videoPath = "android.resource://${requireActivity().packageName}/${R.raw.intro}"
        binding.videoView.setVideoPath(videoPath)

        binding.videoView.setOnPreparedListener { }
    }
}

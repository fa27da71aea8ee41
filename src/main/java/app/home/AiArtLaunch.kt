package app.home

import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity
import android.content.Intent

/**
 * The AI-art tab's step after an unlocked generation (RewardResultAction, RewardShowEventAction):
 * opens the AI-art generating screen with [prompt]. A member of the same name in AiArtFragment
 * takes precedence over this.
 */
fun AiArtFragment.openLaunchingActivity(prompt: String) {
    startActivity(Intent(requireContext(), LaunchingAIArtActivity::class.java).putExtra("prompt", prompt))
}

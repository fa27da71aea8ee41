package app.ui.actions

import ai.video.generator.text.video.ui.activity.AirArtInputActivity

/**
 * The limit dialog's "watch now" of the AI-art input screen (GenerateAiArtIfAllowedTask builds it
 * as WatchNowCallback(activity, 2); the interface of that name in app.dialog has no such
 * implementation in the tree): it opens the paywall, as the screen's upgrade does.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun WatchNowCallback(activity: AirArtInputActivity, kind: Int): () -> Unit = { AirArtInputHandler(activity, 0).invoke() }

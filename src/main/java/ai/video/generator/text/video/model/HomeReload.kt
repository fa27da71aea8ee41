/*
 * Records which tab is selected and whether prompts should reload, which is false unless set.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
data class HomeReload(var tabSelect: Int, var isReloadPrompt: Boolean = false)

/*
 * Sets the referenced boolean flag to true; the activity is never used.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.DetailActivity
import kotlin.jvm.internal.Ref

suspend fun detailFlagMarker(activity: DetailActivity, flag: Ref.BooleanRef) {
    flag.element = true
}

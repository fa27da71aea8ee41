package app.ui.actions

import ai.video.generator.text.video.ui.activity.AirArtInputActivity
import ai.video.generator.text.video.ui.activity.AirArtMoreActivity
import app.data.AppPreferences
import app.home.AiArtFragment

/**
 * The AI-art kinds (7, 8, 10) of app/data/queries/DaoTask.kt, an R8 merge of DAO bodies and UI
 * callbacks that stays out of the build; its AI-art callers import this class as DaoTask. It is
 * the prompt check's answer: [connection] is true when the prompt passed. A premium user or a
 * redeemed code starts the generation, anyone else is offered the rewarded unlock.
 */
class AiArtLaunchTask(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    override fun invoke(connection: Any?): Any? = when (kind) {
        7 -> {
            val activity = first as AirArtInputActivity
            if (connection as Boolean) {
                val type = second as String
                // Only the premium flag or a non-empty redeem code skips the unlock dialog.
                if (AppPreferences.isPremium()) {
                    activity.openLaunchingActivity(type)
                } else {
                    activity.showUnlockDialog(type, false)
                }
            } else if (!activity.supportFragmentManager.isDestroyed || !activity.supportFragmentManager.isStateSaved) {
                // Dismissing with state loss allowed avoids a failure after the activity has saved
                // its state. Clearing the field drops the reference to the closed dialog.
                activity.dialog?.dismissAllowingStateLoss()
                activity.dialog = null
            }
            Unit
        }
        8 -> {
            val activity = first as AirArtMoreActivity
            // This runs before the flag check, so the UI refreshes on both outcomes.
            activity.updateUi()
            if (connection as Boolean) {
                val type = second as String
                if (AppPreferences.isPremium()) {
                    activity.openLaunchingActivity(type)
                } else {
                    activity.showUnlockDialog(type, false)
                }
            }
            Unit
        }
        else -> {
            val activity = first as AiArtFragment
            if (connection as Boolean) {
                val type = second as String
                // The same test as in kinds 7 and 8, negated, with the branches swapped to match.
                if (!AppPreferences.isPremium()) {
                    activity.showUnlockDialog(type, false)
                } else {
                    activity.openLaunchingActivity(type)
                }
            }
            // This refresh runs after the launch or dialog choice, and also when the flag is
            // false.
            activity.updateUi()
            Unit
        }
    }
}

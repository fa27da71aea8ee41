package media

import ai.video.generator.text.video.ui.activity.InspirationDetailActivity

/**
 * The inspiration feed's permission dialog confirmed (kind 29): permissions that may still be
 * asked for are requested (the unlock comes back on resume); otherwise the unlock dialog shows.
 */
class DiscardListener(
    val permissions: Array<String>,
    val openSettings: Boolean,
    val activity: InspirationDetailActivity,
    val kind: Int
) {
    fun onConfirm() {
        if (activity.handlePermissionsResult(permissions, openSettings)) {
            activity.isMediaPermissionRequested = true
            activity.requestPermission(*permissions)
        } else {
            activity.showUnlockDialog(false)
        }
    }
}

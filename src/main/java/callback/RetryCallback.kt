package callback

import app.handlers.PermissionCallback

/** The notification-permission dialog's callback (kind 11: LaunchingActivity asks again). */
class RetryCallback(target: Any, val kind: Int) : PermissionCallback(target)

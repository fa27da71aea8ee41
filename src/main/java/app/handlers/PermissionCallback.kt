package app.handlers

/** What PermissionDialogListener asks the permission from: [target] is the screen that shows the dialog. */
open class PermissionCallback(@JvmField val target: Any)

package app.figurine

/**
 * The figurine dialog's click handler (the role of app/feedback/ResultBridge.kt that
 * SimpleActionDialog and FigurineNavListener use; that file is an R8 merge and stays out):
 * [target] is the MainActivity that starts AiArtFigurineActivity.
 */
class ResultBridge(@JvmField val target: Any)

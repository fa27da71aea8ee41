package app.ui.actions

/** The Kotlin form of EmptyCoroutine.java (a body that does nothing), as HistoryFeedbackSync runs it. */
class EmptySuspendCoroutine {
    suspend fun run() {}
}

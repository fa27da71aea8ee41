package app.detail

/**
 * The download-success dialog's callback (ActivityDialog): [host] is the detail screen it tells on
 * dismissal; also the create tab's trending-video adapter holds one with the fragment as [owner]
 * (CategoryClickListener). The app role of the R8-merged app.feedback.ResultBridge, which stays out.
 */
class ResultBridge(val host: Any) {
    val owner: Any get() = host
}

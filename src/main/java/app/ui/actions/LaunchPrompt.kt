package app.ui.actions

/**
 * BaseActivity.launchPrompt, as the AI-art callers call it: the prompt (and an optional image uri)
 * goes through the moderation check (validateInput); [callback] gets true when it passed.
 */
fun BaseActivity.Companion.launchPrompt(activity: BaseActivity<*>, prompt: String?, imageUri: String?, callback: (Any?) -> Any?) {
    activity.validateInput(prompt, imageUri) { callback(it) }
}

package app.home

/** The AI-art tab's list refresh after TrendingImagesLoader filled its items (main thread). */
class ImageListSyncJob(val owner: AiArtFragment) {
    fun run() = owner.updateUi()
}

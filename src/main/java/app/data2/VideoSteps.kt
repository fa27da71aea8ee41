package app.data2

import ai.video.generator.text.video.data.local.entities.HistoryPrompt
import ai.video.generator.text.video.data.local.entities.Video

/** Inserts the row and returns its id. */
suspend fun InsertVideoContinuation(repository: VideoRepository, video: Video): Long = repository.insertVideo(video)

suspend fun InsertHistoryPromptContinuation(repository: VideoRepository, historyPrompt: HistoryPrompt) =
    repository.insertHistoryPrompt(historyPrompt)

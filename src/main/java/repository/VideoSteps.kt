package repository

import app.data2.VideoRepository

/** Stores the result url of the video row with this id, for the download. */
suspend fun DownloadVideoContinuation(repository: VideoRepository, url: String, id: Long) =
    repository.updateVideoField(id.toInt(), url)

/** Stores the job id of the video row with this id. */
suspend fun UpdateJobIdContinuation(repository: VideoRepository, jobId: String, id: Long) =
    repository.updateJobId(id, jobId)

/** Sets the status of the video row with this id. */
suspend fun RefreshVideoStatus(repository: VideoRepository, status: Int, id: Int) =
    repository.updateStatus(id, status)

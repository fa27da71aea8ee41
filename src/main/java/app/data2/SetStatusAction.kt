package app.data2

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that writes a new status for the image stored at the given local path (code),
 * through the repository's DAO.
 */
fun SetStatusAction(repository: AiImageRepository, status: Int, code: String): suspend CoroutineScope.() -> Unit = {
    // Runs the update against the database
    repository.updateStatusByPath(status, code)
}

/** Coroutine body that stores the local path of the images of this job. */
fun SetLocalPath(repository: AiImageRepository, localPath: String, jobId: String?): suspend CoroutineScope.() -> Unit = {
    repository.updateLocalPathByJobId(localPath, jobId)
}

package ai.video.generator.text.video.model

import ai.video.generator.text.video.data.local.entities.Video
import androidx.annotation.Keep

/** The status answer's code for a job the server does not know; it is never stored on a row. */
const val VIDEO_NULL_STATUS = -1

/** A finished job (its url is given); the row's status once its result is checked. */
const val VIDEO_COMPLETED_STATUS = Video.STATUS_SUCCESS

/** A failed job; stored on its row. */
const val VIDEO_ERROR_STATUS = Video.STATUS_FAILED

/** A job still being made, or made and not yet downloaded and checked; stored on its row. */
const val IN_PROCESS_STATUS = Video.STATUS_RUNNING

/**
 * Empty-string defaults mean an unfinished job can be told apart by a blank url.
 */
@Keep
class GenerateStatus {
    var code: Int = 0
    var jobId: String = ""
    var url: String = ""
    var message: String = ""

    /** The job's state read from code and url (code 0 is processing until the url comes). */
    val status: Int
        get() = when {
            code == VIDEO_NULL_STATUS -> VIDEO_NULL_STATUS
            code != 0 -> VIDEO_ERROR_STATUS
            url.isNotEmpty() -> VIDEO_COMPLETED_STATUS
            else -> IN_PROCESS_STATUS
        }
}

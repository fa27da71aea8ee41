package app.imagegen.tasks

import ai.video.generator.text.video.service.CheckGenStatusWorker
import kotlinx.coroutines.delay

suspend fun notificationPoll(startTimeMs: Long, worker: CheckGenStatusWorker) {
    // Step 1: Poll until 15-min timeout or finished flag, updating progress every 3s
    while (true) {
        // Gives up after 900000 ms (15 minutes) without cancelling the notification.
        if (System.currentTimeMillis() - startTimeMs > 900000L) return
        if (worker.finished) {
            // Waits 2 s after finishing before the notification is cancelled.
            delay(2000)
            break
        }
        worker.updateProgress()
        delay(3000)
    }
    // Step 2: Cancel notification after finish
    worker.mNotificationManager.cancel(45879)
}

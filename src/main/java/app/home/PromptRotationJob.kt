/*
 * Rotates the home prompt: each round fetches one prompt from the database, shows it if the
 * fragment is at least STARTED, then waits for a stored interval.
 */
package app.home

import ai.video.generator.text.video.data.local.SoliDatabase_Impl
import ai.video.generator.text.video.data.local.entities.HomeImagePrompt
import android.util.Log
import androidx.lifecycle.Lifecycle
import common.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.video.lambdas.DatabaseAndPaywallLambda
import app.data.AppPreferences
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class PromptRotationJob(val owner: AiArtFragment) {

    suspend fun run(scope: CoroutineScope) {
        while (true) {
            // This check runs once per round, and cancellation during the delay below also ends
            // the loop by throwing.
            if (!scope.isActive) {
                return
            }
            Log.e("@@@XXX", "PickRandomPrompt")
            // The query helper takes the caller's continuation as its first argument.
            val promptString = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                Analytics.runDatabaseQuery(continuation, DatabaseAndPaywallLambda(9), owner.aiImageGenRepository.aiImageDao.db as SoliDatabase_Impl, true, false)
            } as HomeImagePrompt?
            if (promptString != null) {
                // Below STARTED the fetched prompt is dropped, but querying continues each round.
                if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    withContext(Dispatchers.Main) {
                        HomePromptSyncJob(owner, promptString, null).invokeSuspend(Unit)
                    }
                }
            }
            val preferences = AppPreferences.preferences
            // Milliseconds from "time_change_prompt", defaulting to 8000, so with nothing stored a
            // new prompt appears about every 8 seconds plus the query time.
            delay(preferences.getLong("time_change_prompt", 8000))
        }
    }
}

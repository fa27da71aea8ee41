/*
 * Fetches one home prompt from the local database through a suspending query helper and, if one is
 * found, runs a prompt job with it.
 */
package app.home

import ai.video.generator.text.video.data.local.SoliDatabase_Impl
import ai.video.generator.text.video.data.local.entities.HomeImagePrompt
import common.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.video.lambdas.DatabaseAndPaywallLambda
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class LoadHomePromptJob(val owner: AiArtFragment) {

    suspend fun run() {
        // The query helper takes the caller's continuation as its first argument.
        val promptString = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            Analytics.runDatabaseQuery(continuation, DatabaseAndPaywallLambda(9), owner.aiImageGenRepository.aiImageDao.db as SoliDatabase_Impl, true, false)
        } as HomeImagePrompt?
        if (promptString != null) {
            // The prompt job always runs on the main dispatcher, and a null query result skips it
            // entirely.
            withContext(Dispatchers.Main) {
                HomePromptJob(owner, promptString, null).invokeSuspend(Unit)
            }
        }
    }
}

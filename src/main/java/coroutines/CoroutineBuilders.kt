package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** A coroutine body the decompiled callers hand to CoroutineBuilders (their last argument was the continuation, always null). */
abstract class ScopeBlock {
    abstract suspend fun invoke(scope: CoroutineScope)
}

/** The builders as the decompiled callers call them: runBlocking(block) and launch(scope, context, start, block, flags). */
object CoroutineBuilders {
    fun runBlocking(block: ScopeBlock) = kotlinx.coroutines.runBlocking { block.invoke(this) }

    @Suppress("UNUSED_PARAMETER")
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: ScopeBlock, flags: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { block.invoke(this) }
}

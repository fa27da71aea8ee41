package coroutines

import kotlinx.coroutines.CoroutineScope

/** A coroutine body run in a scope (the splash's steps). */
abstract class ScopeBlock {
    abstract suspend fun invoke(scope: CoroutineScope)
}

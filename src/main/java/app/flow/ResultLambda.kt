package app.flow

class ResultLambda(private val action: suspend (KeyValues) -> Unit) {
    // Hands a mutable copy of the input to the action and returns that copy.
    suspend fun invoke(input: KeyValues): KeyValues {
        // A fresh map is built, so the action's writes never reach the caller's input.
        val copy = KeyValues(input.asMap().toMutableMap(), false)
        action(copy)
        return copy
    }
}

/*
 * Maps each element of sequence through transformer; each iterator() call returns a new
 * TransformingIterator.
 */
package app.sequence

import app.ui.anim.TransformingIterator

class TransformingSequence<T, R>(
    val sequence: Sequence<T>,
    val transformer: (T) -> R
) : Sequence<R> {
    override fun iterator(): Iterator<R> {
        return TransformingIterator(this)
    }
}

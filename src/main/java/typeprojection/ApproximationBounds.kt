/*
 * Generic pair of lower and upper values of the same type.
 */
package typeprojection

data class ApproximationBounds<T>(
    val lower: T,
    val upper: T
)

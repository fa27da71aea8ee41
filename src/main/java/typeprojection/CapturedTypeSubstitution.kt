/*
 * Substitutes each captured type constructor with the projection it captured, while any other
 * constructor key yields null.
 */
package typeprojection

import inference.CapturedTypeConstructor
import types.TypeConstructor
import types.TypeProjection
import types.TypeProjectionImpl
import types.TypeSubstitution
import types.Variance

class CapturedTypeSubstitution : TypeSubstitution() {
    override fun get(key: TypeConstructor): TypeProjection? {
        val capturedConstructor = key as? CapturedTypeConstructor ?: return null

        // A star projection is replaced by an out-projection of its type
        return if (capturedConstructor.projection.isStarProjection) {
            // A non-star projection is returned as the same object, so its variance is kept
            // unchanged.
            TypeProjectionImpl(capturedConstructor.projection.type, Variance.OUT_VARIANCE)
        } else capturedConstructor.projection
    }
}

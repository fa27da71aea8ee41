/*
 * Function object that reports whether a type's constructor is a captured type constructor.
 */
package typeprojection

import inference.CapturedTypeConstructor
import types.UnwrappedType

object CapturedTypeCheck : (UnwrappedType) -> Boolean {
    override fun invoke(p1: UnwrappedType): Boolean {
        return p1.constructor is CapturedTypeConstructor
    }
}

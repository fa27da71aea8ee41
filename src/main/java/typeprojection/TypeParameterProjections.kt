/*
 * Groups a type parameter with the in- and out-projection types stored for it.
 */
package typeprojection

import descriptors.TypeParameterDescriptor
import types.KotlinType

class TypeParameterProjections(
    val typeParameter: TypeParameterDescriptor,
    val inProjection: KotlinType,
    val outProjection: KotlinType
)

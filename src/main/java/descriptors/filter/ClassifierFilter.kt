/*
 * Provides two predicates over UnwrappedType that test the classifier behind a type's constructor,
 * usable anywhere a (UnwrappedType) -> Boolean is expected.
 */
package descriptors.filter

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

/**
 * Lambda arity 1 matches the single UnwrappedType parameter.
 */
abstract class ClassifierFilter : Lambda<Boolean>(1), (UnwrappedType) -> Boolean {

    abstract override operator fun invoke(type: UnwrappedType): Boolean

    companion object {
        // Matches type parameters declared by a type alias
        val ALIAS_TYPE: ClassifierFilter =
            object : ClassifierFilter() {
                override operator fun invoke(type: UnwrappedType): Boolean {
                    // Types without a declaration descriptor yield false.
                    val descriptor: ClassifierDescriptor? = type.constructor.declarationDescriptor
                    // Matches only a type parameter whose containing declaration is a type alias,
                    // not one owned by a class or function.
                    return descriptor != null &&
                            descriptor is TypeParameterDescriptor &&
                            descriptor.containingDeclaration is TypeAliasDescriptor
                }
            }

        // Matches type aliases and type parameters
        val CLASS_OR_ALIAS: ClassifierFilter =
            object : ClassifierFilter() {
                override operator fun invoke(type: UnwrappedType): Boolean {
                    val descriptor = type.constructor.declarationDescriptor
                    // A ClassDescriptor fails this test; only alias or type-parameter descriptors
                    // pass.
                    return descriptor != null && (descriptor is TypeAliasDescriptor || descriptor is TypeParameterDescriptor)
                }
            }
    }
}

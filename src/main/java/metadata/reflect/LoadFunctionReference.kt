/*
 * Supplies a reusable function reference that deserializes a ProtoBuf.Function into a function
 * descriptor through a MemberDeserializer.
 */
package metadata.reflect

import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

// Function reference to MemberDeserializer::loadFunction
class LoadFunctionReference(arity: Int) : FunctionReference(arity), (Any?, Any?) -> Any? {
    override fun getOwner(): KDeclarationContainer = MemberDeserializer::class

    override val name: String
        get() = "loadFunction"

    /**
     * JVM descriptor of loadFunction: one ProtoBuf$Function argument, returning a
     * SimpleFunctionDescriptor.
     */
    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    /**
     * p1 is the receiver and p2 the proto; an argument of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (p1 as MemberDeserializer).loadFunction(p2 as ProtoBuf.Function)
    }

    companion object {
        @JvmField
        val INSTANCE = LoadFunctionReference(2)
    }
}

/*
 * Zero-argument thunks chosen by kind, each casting first and second to what its branch needs.
 * Kind 0 sends a provider's id as a string to an event dispatch function. Kind 1 finds the
 * kotlin-reflect descriptor whose JVM signature equals the one recorded on a KFunctionImpl,
 * searching constructors for the name "<init>" and named functions otherwise. The default kind
 * builds a JvmBuiltInsCustomizer whose settings are read lazily. The file-level suppression lets
 * this code reach kotlin-reflect's internal classes.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks4

import app.dashboard.cards.EventDispatchFunction
import com.dorrino.b2b.network.model.TeleConsultationAssignedProvidersModel
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.ClassMapperLite
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class LazyInvoker(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // The id is converted to a string before dispatch, and the branch always returns Unit.
            0 -> {
                (first as EventDispatchFunction).invoke(
                    java.lang.String.valueOf((second as TeleConsultationAssignedProvidersModel).id),
                )
                return Unit
            }

            1 -> {
                val data = first as KFunctionImpl
                val success = second as String

                val memberScope = data.container
                val signature = data.signature
                val members: Iterable<*>
                val matching = ArrayList<Any?>()
                // Candidates are matched by full JVM signature, so overloads are told apart by
                // their parameter and return types, not by name alone.
                if ("<init>" == success) {
                    members = (memberScope.constructorDescriptors as Iterable<*>).toList()
                    for (member in members) {
                        val descriptor = member as ConstructorDescriptor
                        val memberSignature: String =
                            if (descriptor.isPrimary) {
                                // A primary constructor of a multi-field value class must map to a
                                // constructor-impl method ending in ")V". That trailing V is then
                                // replaced by the class's type from ClassMapperLite, so the result
                                // reads as a method returning the class.
                                if (InlineClassesUtilsKt.isMultiFieldValueClass(descriptor.containingDeclaration)) {
                                    val actual = RuntimeTypeMapper.mapSignature(descriptor).asString()
                                    if (!actual.startsWith("constructor-impl", false) ||
                                        !actual.endsWith(")V", false)
                                    ) {
                                        // Any other shape is rejected with an
                                        // IllegalArgumentException that names the descriptor and
                                        // the signature found.
                                        throw IllegalArgumentException("Invalid signature of " + descriptor + ": " + actual)
                                    }
                                    actual.removeSuffix("V") + ClassMapperLite.mapClass(DescriptorUtilsKt.getClassId(descriptor.containingDeclaration)!!.asString())
                                } else {
                                    RuntimeTypeMapper.mapSignature(descriptor).asString()
                                }
                            } else {
                                RuntimeTypeMapper.mapSignature(descriptor).asString()
                            }
                        if (memberSignature == signature) {
                            matching.add(member)
                        }
                    }
                } else {
                    // Only functions with exactly this name are compared against the signature.
                    members = memberScope.getFunctions(Name.identifier(success)) as Iterable<*>
                    for (member in members) {
                        if (RuntimeTypeMapper.mapSignature(member as FunctionDescriptor).asString() == signature) {
                            matching.add(member)
                        }
                    }
                }
                // Zero matches and several matches are both errors. The message lists each
                // candidate's rendered descriptor and signature, or says no members were found.
                if (matching.size != 1) {
                    val found = members.joinToString("\n") { descriptor ->
                        DescriptorRenderer.DEBUG_TEXT.render(descriptor as FunctionDescriptor) + " | " +
                            RuntimeTypeMapper.mapSignature(descriptor).asString()
                    }
                    throw KotlinReflectionInternalError(
                        "Function '" + success + "' (JVM signature: " + signature + ") not resolved in " +
                            memberScope + ':' + (if (found.length == 0) " no members found" else "\n" + found)
                    )
                }
                // Exactly one match remains at this point.
                return matching.single() as FunctionDescriptor
            }

            else -> {
                val data = first as JvmBuiltIns
                val success = second as StorageManager
                // The lambda reads settingsComputation only when it is called, not at
                // construction; if the value is still null then, the !! throws.
                return JvmBuiltInsCustomizer(
                    data.builtInsModule,
                    success, { data.settingsComputation!!.invoke() }
                )
            }
        }
    }
}

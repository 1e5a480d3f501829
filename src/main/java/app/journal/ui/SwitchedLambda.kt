/*
 * Runs one of several computations, chosen by an integer kind, on a receiver held as Any. The
 * choices are calling a callback or deriving kotlin-reflect data such as Java @Target mappings,
 * package-part member scopes, declared static members, callable annotations and type-parameter
 * upper bounds. Each branch casts the receiver to the type it needs, so kind and receiver must be
 * paired at construction. A wrong pair throws ClassCastException only when invoked. The
 * suppressions silence visibility errors for kotlin-reflect internals.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.journal.ui

import deserialization.DeserializedClassNode
import graphics.NodeValues
import java.util.ArrayList
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationTargetMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaTargetAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.JvmPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaArrayAnnotationArgument
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaEnumValueAnnotationArgument
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.util.collectionUtils.ScopeUtilsKt
import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.computeAnnotations

class SwitchedLambda(
    private val receiver: Any,
    private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Kinds 0 to 6 have their own branches; any other value, negative ones included, falls to
        // the type-parameter branch.
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = receiver as () -> Any?
                action()
                // The action's own result is discarded and Unit is returned.
                Unit
            }
            1 -> {
                val descriptor = receiver as JavaTargetAnnotationDescriptor
                val firstArgument = descriptor.firstArgument
                // A Java @Target argument is either an array of element types or one enum value;
                // both reach the mapper as a list, and any other shape gives null.
                val targets = when (firstArgument) {
                    is JavaArrayAnnotationArgument ->
                        JavaAnnotationTargetMapper.INSTANCE.`mapJavaTargetArguments$descriptors_jvm`(firstArgument.getElements())
                    is JavaEnumValueAnnotationArgument ->
                        JavaAnnotationTargetMapper.INSTANCE.`mapJavaTargetArguments$descriptors_jvm`(listOf(firstArgument))
                    else -> null
                }
                // Builds a one-entry map keyed by the allowed-targets name, or an empty map when
                // targets is null.
                targets?.let { mapOf(JavaAnnotationMapper.INSTANCE.`getTARGET_ANNOTATION_ALLOWED_TARGETS$descriptors_jvm`() to it) }
                    ?: emptyMap<Any, Any>()
            }
            2 -> {
                val scope = receiver as JvmPackageScope
                val packageFragment = scope.packageFragment
                val scopes = ArrayList<MemberScope>()
                // Each binary class of the fragment gets its own package-part scope; parts where
                // none is created are skipped.
                for (partClass in packageFragment.`getBinaryClasses$descriptors_jvm`().values) {
                    val partScope = scope.c.components.deserializedDescriptorResolver
                        .createKotlinPackagePartScope(packageFragment, partClass)
                    if (partScope != null) {
                        scopes.add(partScope)
                    }
                }
                // listOfNonEmptyScopes drops empty scopes before the array is built.
                ScopeUtilsKt.listOfNonEmptyScopes(scopes).toTypedArray()
            }
            3 -> {
                val node = receiver as DeserializedClassNode
                NodeValues.compute(node)
            }
            // Returns the same list, not a copy; a receiver of any other type throws.
            4 -> receiver as ArrayList<*>
            5 -> {
                val kClass = receiver as KClassImpl<*>
                val staticScope = kClass.descriptor.staticScope
                // DECLARED limits the result to members declared in the static scope.
                kClass.getMembers(staticScope, KDeclarationContainerImpl.MemberBelonginess.DECLARED)
            }
            6 -> {
                val callable = receiver as KCallableImpl<*>
                computeAnnotations(callable.descriptor)
            }
            else -> {
                // KTypeParameterImpl and KTypeImpl are internal to kotlin-reflect (public in bytecode).
                @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
                val typeParameter = receiver as kotlin.reflect.jvm.internal.KTypeParameterImpl
                @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
                val upperBounds = typeParameter.descriptor.upperBounds
                @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
                val types = ArrayList<kotlin.reflect.jvm.internal.KTypeImpl>(upperBounds.size)
                // Each descriptor bound is wrapped as a KTypeImpl with no Java type computation;
                // bounds A and B give a two-element list in that order.
                for (bound in upperBounds) {
                    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
                    val type = kotlin.reflect.jvm.internal.KTypeImpl(bound, null)
                    types.add(type)
                }
                types
            }
        }
    }
}

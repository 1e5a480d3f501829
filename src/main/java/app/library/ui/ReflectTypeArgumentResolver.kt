// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.library.ui

import app.actions.LibraryCollectionClickHandler
import course.CollectionModel
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

/**
 * Runs one of two blocks chosen by kind. Kind 0 forwards a collection click. Any other kind
 * resolves the Java type of one type argument of a KTypeImpl.
 */
class ReflectTypeArgumentResolver(
    private val typeOwner: Any?,
    private val index: Int,
    private val kind: Int,
    private val lazyArguments: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // Calls the handler with the position, the item's expanded state and its id, using an
            // empty string when id is null.
            0 -> {
                val position = index
                val item = lazyArguments as CollectionModel
                val isExpanded = item.isExpanded
                val id = item.id
                val funcRef = typeOwner as LibraryCollectionClickHandler
                funcRef.invoke(position, isExpanded, id ?: "")
                return Unit
            }

            else -> {
                val owner = typeOwner as KTypeImpl
                val type = owner.javaType
                // A plain class has no type arguments. An array returns its component class for
                // any index, and any other class returns Object.
                if (type is Class<*>) {
                    return if (type.isArray) {
                        type.getComponentType()
                    } else {
                        Object::class.java
                    }
                }
                // A generic array has one argument, its component type, so only index 0 is
                // accepted.
                if (type is GenericArrayType) {
                    if (index != 0) {
                        throw KotlinReflectionInternalError("Array type has been queried for a non-0th argument: $owner")
                    }
                    return type.getGenericComponentType()
                }
                if (type !is ParameterizedType) {
                    throw KotlinReflectionInternalError("Non-generic type has been queried for arguments: $owner")
                }
                // Arguments come from the lazily computed list, and an index past its end throws.
                val lazyValue = lazyArguments as Lazy<List<Type>>
                val actualTypeArgument = lazyValue.value[index]
                // A wildcard resolves to its lower bound when there is one, else to its first
                // upper bound. So ? super Foo gives Foo, ? extends Bar gives Bar, and a bare ?
                // gives Object.
                if (actualTypeArgument is WildcardType) {
                    val lowerBounds = actualTypeArgument.getLowerBounds()
                    return lowerBounds.firstOrNull() ?: actualTypeArgument.getUpperBounds().first()
                }
                return actualTypeArgument
            }
        }
    }
}

package app.scope

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * Base class for a class descriptor whose member scopes are resolved for a given [LookupLocation].
 */
abstract class ScopedClassDescriptor : ClassDescriptor {
    /**
     * Returns the member scope of this class for [name] and [location].
     */
    abstract fun getScope(name: Name, location: LookupLocation): MemberScope

    /**
     * Returns the member scope of this class for [location].
     */
    abstract fun getSubstitutedScope(location: LookupLocation): MemberScope
}

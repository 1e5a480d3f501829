package app.scope

import app.util.bits.MemberScope
import app.util.descriptors.ClassDescriptor
import app.util.location.Location2
import app.util.names.Name

/**
 * Base class for a class descriptor whose member scopes are resolved for a given [Location2].
 */
abstract class ScopedClassDescriptor : ClassDescriptor {
    /**
     * Returns the member scope of this class for [name] and [location].
     */
    abstract fun getScope(name: Name, location: Location2): MemberScope

    /**
     * Returns the member scope of this class for [location].
     */
    abstract fun getSubstitutedScope(location: Location2): MemberScope
}

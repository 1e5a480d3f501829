// This file uses a non-public member of kotlin-reflect (GivenFunctionsMemberScope.containingClass).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.util.bits

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.NonReportingOverrideStrategy
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope

/**
 * An override strategy that appends every fake override it receives to overriddenSymbols and
 * throws on any conflict. log only supplies the class named in the error.
 */
class OverrideCollector(
    val overriddenSymbols: ArrayList<CallableMemberDescriptor>,
    val log: GivenFunctionsMemberScope,
) : NonReportingOverrideStrategy() {
    override fun addFakeOverride(fakeOverride: CallableMemberDescriptor) {
        // With null as the second argument, nothing is reported if visibility cannot be inferred.
        // The descriptor is kept either way.
        OverridingUtil.resolveUnknownVisibilityForMember(fakeOverride, null)
        overriddenSymbols += fakeOverride
    }

    override fun conflict(
        concrete: CallableMemberDescriptor,
        fromCurrent: CallableMemberDescriptor,
    ) {
        // error throws IllegalStateException, so a conflict propagates out of this callback to its
        // caller instead of being recorded.
        error("Conflict in scope of ${this.log.containingClass}: $concrete vs $fromCurrent")
    }
}

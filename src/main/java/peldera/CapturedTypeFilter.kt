package peldera

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

/**
 * Matches a type whose constructor is a CapturedTypeConstructor; usable wherever a predicate on UnwrappedType is expected.
 */
object CapturedTypeFilter : (UnwrappedType) -> Boolean {
    override fun invoke(p1: UnwrappedType): Boolean = p1.constructor is CapturedTypeConstructor
}

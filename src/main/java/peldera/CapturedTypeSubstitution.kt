package peldera

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.Variance

class CapturedTypeSubstitution : TypeConstructorSubstitution() {

    override fun get(key: TypeConstructor): TypeProjection? {
        // Keys that are not CapturedTypeConstructor return null, which leaves them unsubstituted.
        val cap = key as? CapturedTypeConstructor ?: return null
        // A star projection is replaced by an out-projection of its type
        return if (cap.projection.isStarProjection)
            // An out-projection of the same type stands in for the star, so only reads are
            // allowed.
            TypeProjectionImpl(Variance.OUT_VARIANCE, cap.projection.type)
        else
            cap.projection
    }
}

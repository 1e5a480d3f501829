package app.util.streams

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

/**
 * The default qualifiers of a predefined Java signature's type: not null and not a platform type
 * (kotlin-reflect's NOT_PLATFORM, which is private to its file).
 */
object DefaultOption {
    @JvmField
    val INSTANCE: JavaTypeQualifiers = JavaTypeQualifiers(NullabilityQualifier.NOT_NULL, null, false, false)
}

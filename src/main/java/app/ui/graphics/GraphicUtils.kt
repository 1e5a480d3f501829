/*
 * Small helpers for Compose drawing, system tracing, text-style copies and Kotlin reflection type
 * resolution, with file-wide suppressions so the reflection code can reach internal classes.
 * packFloats and center share one layout for a Long: the first float in the high 32 bits, the
 * second in the low 32 bits. beginTrace and endTrace must be called in pairs. resolveSubtype
 * recurses through one shared visited set.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui.graphics

import android.graphics.Color
import android.os.Trace
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import java.util.Locale
import androidx.compose.ui.geometry.Offset
import com.google.android.exoplayer2.util.Util
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt

// Packs two floats into one long: the first in the high 32 bits, the second in the low 32 bits.
fun packFloats(val1: Float, val2: Float): Long =
    val1.toRawBits().toLong().shl(32) or (val2.toRawBits().toLong() and 0xFFFFFFFFL)

/**
 * The layer is added only when alpha is not 1, so opaque content gets no extra layer; the layer
 * also clips to its bounds.
 */
fun Modifier.withAlpha(alpha: Float): Modifier =
    if (alpha != 1f) graphicsLayer(alpha = alpha, clip = true) else this

fun beginTrace(name: String) {
    // Trace sections need API 18; on older devices nothing is recorded.
    if (Util.SDK_INT >= 18) {
        Trace.beginSection(name)
    }
}

// The copy helpers below pass a bit mask whose cleared bit marks the one argument that is replaced.
fun xh.a_2.withSoftWrap(value: Boolean): xh.a_2 =
    xh.a_2.a(this, value, 0, 0, 0, null, null, 0L, 509)

// Follows type parameters to their upper bound and inline classes to their underlying type,
// keeping nullability; returns null when a constructor repeats or no underlying type exists.
fun KotlinTypeMarker.resolveSubtype(visited: HashSet<TypeConstructorMarker>): KotlinTypeMarker? {
    // Each visited constructor is recorded before recursing, so a type reached again ends the walk
    // with null instead of looping.
    val context = SimpleClassicTypeSystemContext.INSTANCE
    val typeMarker = context.typeConstructor(this)
    if (!visited.add(typeMarker)) return null

    // Non-null only when the constructor is a type parameter; the else branch handles classes.
    val ownerMarker = context.getTypeParameterClassifier(typeMarker)
    val resolved: KotlinTypeMarker

    if (ownerMarker != null) {
        if (ownerMarker !is TypeParameterDescriptor) {
            throw IllegalArgumentException("ClassicTypeSystemContext couldn't handle: $ownerMarker, ${ownerMarker::class}")
        }

        val ownerClass = TypeUtilsKt.getRepresentativeUpperBound(ownerMarker)
        // A null from the bound's own resolution is passed straight up.
        resolved = ownerClass.resolveSubtype(visited) ?: return null
        val isTypeParam = context.isInlineClass(context.typeConstructor(ownerClass)) ||
            (ownerClass is SimpleTypeMarker && context.isPrimitiveType(ownerClass))

        // A nullable parameter whose bound is an inline class or primitive, and resolves to a
        // primitive, yields the nullable bound itself rather than the resolved primitive.
        if (resolved is SimpleTypeMarker && context.isPrimitiveType(resolved) && context.isNullableType(this) && isTypeParam) {
            return context.makeNullable(ownerClass)
        }
        // Carries an explicit `?` on the parameter use over to a non-null resolved type.
        if (!context.isNullableType(resolved) && this is SimpleTypeMarker && context.isMarkedNullable(this)) {
            return context.makeNullable(resolved)
        }
    } else {
        // Ordinary classes end the recursion unchanged.
        if (!context.isInlineClass(typeMarker)) {
            return this
        }
        if (this !is KotlinType) {
            throw IllegalArgumentException("ClassicTypeSystemContext couldn't handle: $this, ${this::class}")
        }
        val abbreviated = InlineClassesUtilsKt.unsubstitutedUnderlyingType(this) ?: return null
        resolved = abbreviated.resolveSubtype(visited) ?: return null
        // A nullable inline class is kept as is when its resolved type is already nullable or
        // primitive; otherwise the resolved type is made nullable.
        if (context.isNullableType(this)) {
            if (context.isNullableType(resolved) || resolved is SimpleTypeMarker && context.isPrimitiveType(resolved)) {
                return this
            }
            return context.makeNullable(resolved)
        }
    }
    return resolved
}

fun endTrace() {
    // Uses the same SDK check as beginTrace, so begin and end stay balanced.
    if (Util.SDK_INT >= 18) {
        Trace.endSection()
    }
}

val Long.center: Long
    get() {
        // Packed NaN width and height marks an unspecified size.
        check(this != 0x7FC000007FC00000L) { "Size is unspecified" }
        // Halves the width and height, e.g. 100f by 40f gives the packed Offset(50f, 20f).
        return Offset(
            Float.fromBits((this shr 32).toInt()) / 2f,
            Float.fromBits((this and 0xFFFFFFFFL).toInt()) / 2f
        ).packedValue
    }

/**
 * Bit n of the mask counts argument positions with the receiver at 0: 383 is 511 minus 128,
 * clearing bit 7, the Long at position 7.
 */
fun xh.a_2.withColor(value: Long): xh.a_2 =
    xh.a_2.a(this, false, 0, 0, 0, null, null, value, 383)

fun xh.a_2.withMaxWidth(value: Int): xh.a_2 =
    xh.a_2.a(this, false, 0, value, 0, null, null, 0L, 503)

fun xh.a_2.withMaxHeight(value: Int): xh.a_2 =
    xh.a_2.a(this, false, 0, 0, value, null, null, 0L, 495)

fun xh.a_2.withIndent(value: Int): xh.a_2 =
    xh.a_2.a(this, false, 0, 0, 0, g1.h_2(value), null, 0L, 479)

fun xh.a_2.withDefaultStyle(): xh.a_2 =
    xh.a_2.a(this, false, 0, 0, 0, null, g1.i_2.c, 0L, 447)

/**
 * Alpha 0..255 becomes 0.000..1.000, e.g. 0x80FF0000 gives "rgba(255,0,0,0.502)"; Locale.US keeps
 * the decimal point a dot.
 */
fun Int.toRgbaString(): String =
    "rgba(%d,%d,%d,%.3f)".format(
        Locale.US,
        Color.red(this),
        Color.green(this),
        Color.blue(this),
        Color.alpha(this) / 255.0
    )

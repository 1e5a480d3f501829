package app.api.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

/** Small Compose helpers the code calls under one name: sizes, state holders, font loading kinds. */
object DimensionResources {

    /** Packs a width and a height into one IntSize value. */
    @JvmStatic
    fun sizeOf(width: Int, height: Int): Long = IntSize(width, height).packedValue

    @JvmStatic
    fun <T> mutableStateOf(value: T, policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy()): MutableState<T> =
        androidx.compose.runtime.mutableStateOf(value, policy)

    /** A state holder for [value]; a policy that is not a snapshot mutation policy means structural equality. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> createState(value: T, policy: Any?): MutableState<T> =
        mutableStateOf(value, (policy as? SnapshotMutationPolicy<T>) ?: structuralEqualityPolicy())

    /** A dimension resource's value in dp, for use as a font size. */
    @JvmStatic
    fun fontSizeResource(id: Int, composer: Composer): Float = dimensionResource(id, composer).value

    /** Whether a font loading strategy is the given one (0 blocking, 1 optional local, 2 async). */
    @JvmStatic
    fun matches(strategy: Int, other: Int): Boolean = strategy == other

    @JvmStatic
    fun describe(strategy: Int): String = when (strategy) {
        0 -> "Blocking"
        1 -> "Optional"
        2 -> "Async"
        else -> "Invalid(value=$strategy)"
    }

    /** A dimension resource as a Dp, for spacing and padding in composables. */
    @Composable
    @JvmStatic
    fun getSpacingDp(id: Int): Dp = dimensionResource(id)

    /** The vertical bounds of a positioned element. */
    @JvmStatic
    fun pointerY(pointer: app.pointer.PointerResult): app.pointer.PointerResult.VerticalBounds = pointer.vertical
}

package app.callbacks4

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.unit.roundToIntRect

/**
 * Layout callback writing one integer into shared state. Key 0 records the measured height; any
 * other key records the top edge in root coordinates.
 */
class LayoutSizeListener(val destination: MutableIntState, val key: Int) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(input: LayoutCoordinates) {
        // store the measured height, or the top position in the root, in the destination state
        when (key) {
            // Bounds are rounded to whole pixels because the destination only holds an Int.
            0 -> destination.intValue = input.size.height
            else -> destination.intValue = input.boundsInRoot().roundToIntRect().top
        }
    }
}

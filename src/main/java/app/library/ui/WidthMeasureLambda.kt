/*
 * Copies the laid-out node's height in pixels into the given int state on each callback.
 */
package app.library.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

class WidthMeasureLambda(private val state: MutableIntState) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        state.intValue = coordinates.size.height
    }
}

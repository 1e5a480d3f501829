/*
 * Supplies a vertical offset opposite to the state's value; for example, 40 gives IntOffset(0,
 * -40). The density is unused.
 */
package app.library.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class ScrollOffsetLambda(private val listState: MutableIntState) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(0, -listState.intValue)
    }
}

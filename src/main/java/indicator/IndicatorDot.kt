package indicator

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A dot marking something new: the caller's modifier gives its size, shape, color and place,
 * the dot itself draws nothing more.
 */
@Composable
fun IndicatorDot(modifier: Modifier) {
    Box(modifier = modifier)
}

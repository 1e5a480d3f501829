package app.dialogs

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A ring of [size] and [strokeWidth] filled to [progress] percent (0 to 100), starting at
 * [startAngle] degrees from the top.
 */
@Composable
fun ProgressIndicator(
    size: Dp,
    strokeWidth: Dp,
    progress: Int,
    startAngle: Int,
    color: Color,
    trackColor: Color,
    modifier: Modifier = Modifier
) {
    CircularProgressIndicator(
        progress = { progress.coerceIn(0, 100) / 100f },
        modifier = modifier.size(size).rotate(startAngle.toFloat()),
        color = color,
        strokeWidth = strokeWidth,
        trackColor = trackColor
    )
}

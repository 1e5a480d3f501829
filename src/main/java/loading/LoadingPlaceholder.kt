package loading

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import quanerio.LoadingAnimation

/**
 * What a button shows in place of its label while it loads: the bouncing dots in [color], inset
 * by [padding].
 */
@Composable
fun LoadingPlaceholder(modifier: Modifier, color: Color, padding: Dp) {
    LoadingAnimation(modifier = modifier.padding(padding), color = color)
}

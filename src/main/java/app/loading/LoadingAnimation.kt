/*
 * Draws a looping three-dot loading indicator inside a centred, shadowed box. One infinite
 * transition drives three float animations, one per dot, and each value becomes that dot's
 * vertical offset, so the dots rise and fall in a staggered wave for as long as the composable
 * stays on screen.
 */
package app.loading

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The loading dots of a busy button: three white dots bouncing in turn, centred on
 * [backgroundColor]; [elevation] (in dp) lifts the box with a shadow.
 */
@Composable
fun LoadingAnimation(modifier: Modifier = Modifier, backgroundColor: Color, elevation: Float) {
    // A single transition runs all three dot animations on one clock, so their stagger stays
    // fixed.
    val transition = rememberInfiniteTransition(label = "loading")
    Box(
        modifier = modifier.shadow(elevation.dp).background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            for (index in 0 until 3) {
                // Each dot moves from 0 to -6 over 300 ms and back, and its timing is shifted by
                // index times 100 ms (0, 100 and 200 ms), which makes the dots bounce one after
                // another.
                val lift by transition.animateFloat(
                    initialValue = 0f,
                    targetValue = -6f,
                    animationSpec = infiniteRepeatable(tween(durationMillis = 300, delayMillis = index * 100), RepeatMode.Reverse),
                    label = "dot$index"
                )
                // A negative lift moves the 8 dp dot upward, so -6 means 6 dp above its resting
                // line.
                Box(Modifier.offset(y = lift.dp).size(8.dp).background(Color.White, CircleShape))
            }
        }
    }
}

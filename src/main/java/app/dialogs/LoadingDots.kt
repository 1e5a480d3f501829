/*
 * Draws a row of round dots that rise one after another in an endless loop, all driven by one
 * infinite transition. Each dot gets its own keyframe spec from PulseKeyframes, built from the
 * full cycle length, the lift height, the dot's start time and the slot length. Its animated value
 * is then read back as an upward offset when the dot is drawn.
 */
package app.dialogs

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorrino.b2b.R

@Composable
fun LoadingDots(
    count: Int = 4,
    dotSize: Dp = dimensionResource(2131165863),
    spacing: Dp = dimensionResource(2131165796),
    color: Color = colorResource(R.color.brand_primary_9),
    durationMillis: Int = 250,
) {
    // One cycle gives each dot its own time slot: with the defaults, 4 × 250 = 1000 ms, and dot
    // 2's slot starts at 500 ms.
    val totalDuration = count * durationMillis
    // The lift height grows with the dot count: 4 dots give 8.dp.
    val offsetY = (count * 2).dp
    val transition = rememberInfiniteTransition(label = "loading dots transition")
    val dots =
        (0 until count).map { index ->
            val dotSpec =
                remember(totalDuration, index * durationMillis, offsetY, durationMillis) {
                    // The spec is kept across recompositions and built again only when the cycle,
                    // the dot's start, the height or the slot length changes.
                    PulseKeyframes(
                        totalDuration,
                        offsetY.value,
                        index * durationMillis,
                        durationMillis,
                    )
                }
            // Start and target are both 0, so any motion comes from the keyframes in between.
            transition.animateFloat(
                initialValue = 0f,
                targetValue = 0f,
                animationSpec = infiniteRepeatable(keyframes { dotSpec(this) }),
                label = "",
            )
        }
    // The top padding of offsetY keeps room above the row for the dots' upward offset.
    Row(
        modifier = Modifier.padding(top = offsetY),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (animatedOffset in dots) {
            // The animated value is negated, so a positive keyframe value lifts the dot.
            Spacer(
                modifier =
                    Modifier
                        .size(size = dotSize)
                        .offset(x = 0.dp, y = (-animatedOffset.value).dp)
                        .background(
                            color = color,
                            CircleShape,
                        ),
            )
            // The gap follows every dot, the last one included, so the row ends with a trailing
            // space of spacing.
            Spacer(modifier = Modifier.width(spacing))
        }
    }
}

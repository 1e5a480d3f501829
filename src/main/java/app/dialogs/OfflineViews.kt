package app.dialogs

import animation.AnimationSpecs
import animation.AnimationTransitions
import animation.KeyframeAnimation
import app.callbacks3.DependencyProvider
import app.journal.UtilityServiceFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import graphics.DefaultColors
import androidx.compose.ui.res.dimensionResource

/**
 * Fills the whole area with the background colour and centres the dots; provider is not used in
 * this body.
 */
@Composable
fun LoadingScreen(
    backgroundColor: Color,
    dotColor: Color,
    provider: DependencyProvider,
) {
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(backgroundColor, RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        LoadingDots(color = dotColor)
    }
}

@Composable
fun LoadingDots(
    count: Int = 4,
    dotSize: Dp = dimensionResource(2131165863),
    spacing: Dp = dimensionResource(2131165796),
    color: Color = DefaultColors.base,
    durationMillis: Int = 250,
) {
    // The cycle length grows with the dot count: four dots at 250 ms give a 1000 ms loop, so every
    // dot repeats in step with the others.
    val totalDuration = count * durationMillis
    // The bounce height also scales with count, four dots giving 8 dp; the row is padded by the
    // same amount so a raised dot stays inside the layout.
    val offsetY = (count * 2).dp
    val transition = AnimationTransitions.rememberTransition("loading dots transition")
    // Each dot gets a keyframe spec offset by index times durationMillis, so the dots move one
    // after another rather than together.
    val dots =
        (0 until count).map { index ->
            val dotSpec =
                remember(totalDuration, index * durationMillis, offsetY, durationMillis) {
                    GoalsRevampCardFragment(
                        totalDuration,
                        offsetY,
                        index * durationMillis,
                        durationMillis,
                    )
                }
            // Both start and target are 0f, so all motion comes from the keyframes in the
            // repeating spec.
            val spec = AnimationSpecs.infiniteRepeatable(KeyframeAnimation(KeyframeAnimation.Builder<Float>().apply(dotSpec)))
            AnimationTransitions.animateFloat(
                transition,
                0f,
                0f,
                spec,
                label = "",
            )
        }
    Row(
        modifier = Modifier.padding(top = offsetY),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (animatedOffset in dots) {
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
            // A spacer follows every dot, including the last, so the row ends with one trailing
            // gap.
            Spacer(modifier = Modifier.width(spacing))
        }
    }
}

@Composable
fun OfflineOverlay(
    text: Color,
    subtext: Color,
    allowDismiss: Boolean = false,
    provider: UtilityServiceFactory,
) {
    // Remembered per provider so the dismiss callback keeps its identity across recompositions.
    val dismiss = remember(provider) { DependencyProvider(provider) }
    Dialog(
        onDismissRequest = dismiss,
        properties = DialogProperties(usePlatformDefaultWidth = !allowDismiss),
    ) {
        ChartContent(text, subtext, allowDismiss)
    }
}

/*
 * Draws one tour step as a full-screen overlay. The dim layer is painted on a Canvas with
 * offscreen compositing, which lets a BlendMode.Clear round rect erase a transparent hole around
 * the target. The card's position comes from the target rect and the box's maximum height: it is
 * centred when there is no target, placed below a target in the upper half, and placed above a
 * target otherwise. Its buttons call the given callbacks, and their return values are discarded.
 */
package banner

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.quicksand.BodyText
import com.dorrino.b2b.R

/**
 * One step of a guided tour over a screen: the screen is dimmed except for a rounded cut-out
 * around [targetRect] (window coordinates, in px; Rect.Zero dims everything), and a card below the
 * target (above it when the target sits in the lower half) shows [description], the step count
 * and the back (from the second step on), skip and next buttons; next reads "done" on the last
 * step. Taps on the dimmed area are swallowed.
 */
@Composable
fun TourStep(
    targetRect: Rect,
    description: String,
    currentIndex: Int,
    totalSteps: Int,
    onBack: () -> Any?,
    onSkip: () -> Any?,
    onNext: () -> Any?,
) {
    // Both gaps are converted to px once, because targetRect is in px and the drawing and offsets
    // below work in px.
    val highlightPadding = with(LocalDensity.current) { 8.dp.toPx() }
    val cardGap = with(LocalDensity.current) { 16.dp.toPx() }
    // A clickable with no indication and an empty handler swallows taps on the dimmed area, while
    // the card's buttons, drawn above it, still get their own taps.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .clickable(remember { MutableInteractionSource() }, null) {}
    ) {
        // Used both to choose the card's side and to offset the card from the bottom edge.
        val screenHeight = constraints.maxHeight.toFloat()
        // Offscreen compositing gives the Canvas its own layer, so Clear erases only the dim drawn
        // in it and the screen shows through the cut-out.
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        ) {
            drawRect(Color.Black.copy(alpha = 0.6f))
            if (targetRect != Rect.Zero) {
                // Worked example: a target at (100, 200)–(300, 260) with 8 px padding gives a
                // cut-out at top-left (92, 192), 216 by 76 px in size, with 8 px corners.
                drawRoundRect(
                    color = Color.Transparent,
                    topLeft = Offset(targetRect.left - highlightPadding, targetRect.top - highlightPadding),
                    size = Size(targetRect.width + 2 * highlightPadding, targetRect.height + 2 * highlightPadding),
                    cornerRadius = CornerRadius(highlightPadding, highlightPadding),
                    blendMode = BlendMode.Clear
                )
            }
        }
        // Worked example: on a 2000 px high box, a target centred at y = 230 is below the 1000 px
        // midline, so the card goes under it.
        val showBelow = targetRect == Rect.Zero || targetRect.center.y < screenHeight / 2
        val cardModifier = if (targetRect == Rect.Zero) {
            // Without a target there is no cut-out, so the card simply sits in the centre.
            Modifier.align(Alignment.Center)
        } else if (showBelow) {
            // The card's top goes below the cut-out plus the gap; for a target bottom of 260, that
            // is 260 + 8 + 16 = 284 px.
            Modifier.offset { IntOffset(0, (targetRect.bottom + highlightPadding + cardGap).toInt()) }
        } else {
            // The card is aligned to the bottom and then lifted. With a 2000 px box and a target
            // top of 1500, the lift is 500 + 8 + 16 = 524 px, so the card's bottom sits 24 px
            // above the target.
            Modifier
                .align(Alignment.BottomCenter)
                .offset { IntOffset(0, -(screenHeight - targetRect.top + highlightPadding + cardGap).toInt()) }
        }
        Column(
            modifier = cardModifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
                .padding(16.dp)
        ) {
            BodyText(text = description)
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // currentIndex is zero-based, so the first step reads as 1 of totalSteps.
                BodyText(text = stringResource(R.string.coachmark_step_count, currentIndex + 1, totalSteps))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = { onSkip() }) {
                        BodyText(text = stringResource(R.string.coachmark_skip))
                    }
                    // There is no back button on the first step.
                    if (currentIndex > 0) {
                        TextButton(onClick = { onBack() }) {
                            BodyText(text = stringResource(R.string.back))
                        }
                    }
                    TextButton(onClick = { onNext() }) {
                        BodyText(
                            isBold = true,
                            text = stringResource(if (currentIndex >= totalSteps - 1) R.string.coachmark_done else R.string.next)
                        )
                    }
                }
            }
        }
    }
}

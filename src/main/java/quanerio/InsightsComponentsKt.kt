/*
 * Shared Compose building blocks for insight cards: a bouncing three-dot loader, a fixed-height
 * placeholder wrapping it, an empty-state block with an optional prompt and a tappable label, and
 * a header row with an optional share button above caller-supplied content. The placeholder simply
 * hosts LoadingAnimation, which runs its own coroutines, so callers only pick a height.
 * ShareableHeader uses the LoadStatus to decide whether the share button appears, while its
 * content slot is always emitted below the header. Colors, sizes and spacing all come from color
 * and dimension resources.
 */
package quanerio

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.BaseTextComponents
import app.ui.model.LoadStatus
import kotlinx.coroutines.delay
import com.dorrino.b2b.R

@Composable
internal fun LoadingPlaceholder(height: Dp) {
    // The medium padding is applied after the height, so it shrinks the given height instead of
    // adding to it, and the dots are centered in what remains.
    val padding = dimensionResource(id = R.dimen.padding_medium)
    LoadingAnimation(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .padding(padding),
    )
}

/**
 * Empty-state block: an image, then either the prompt or the plain message, then a tappable label
 * that always forwards taps to onAddClick.
 */
@Composable
internal fun NullStateView(
    nullStateImage: Painter,
    imageSize: Dp,
    nullStateText: String,
    addButtonText: AnnotatedString? = null,
    addButtonTextCompserContentDescription: String?,
    showAddButton: Boolean = false,
    onAddClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(id = R.dimen.padding_medium)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = nullStateImage,
            contentDescription = "No Mood Data available for Pie Chart",
            modifier = Modifier.size(imageSize),
        )
        Spacer(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.padding_small)),
        )

        // With showAddButton true the prompt replaces nullStateText, and a null addButtonText
        // leaves nothing between the two spacers; with it false only nullStateText is shown.
        if (showAddButton) {
            if (addButtonText != null) {
                Text(
                    text = addButtonText,
                    color = colorResource(id = R.color.text_color_third),
                    fontSize = dimensionResource(id = R.dimen.text_size_body).value.sp,
                    fontFamily = BaseTextComponents.fontFamily,
                    textAlign = TextAlign.Center,
                )
            }
        } else {
            BaseTextComponents.MultiLineText(
                text = nullStateText,
                color = colorResource(id = R.color.text_color_third),
                fontSize = dimensionResource(id = R.dimen.text_size_body).value.sp,
                textAlign = TextAlign.Center,
            )
        }

        Spacer(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.padding_small)),
        )

        // This label is emitted in both branches above, so it stays tappable whether or not the
        // prompt is shown.
        BaseTextComponents.StyledText(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.padding_small),
                    vertical = dimensionResource(id = R.dimen.padding_extra_small),
                )
                .clickable { onAddClick() },
            text = addButtonTextCompserContentDescription,
            color = colorResource(id = R.color.rating_bar_color),
            fontSize = dimensionResource(id = R.dimen.text_size_title).value.sp,
        )
    }
}

@Suppress("NestedBlockDepth")
@Composable
internal fun ShareableHeader(
    nullStateHeaderText: String,
    nullStateSubHeaderText: String,
    shareIcon: Painter,
    state: LoadStatus,
    isEnabled: Boolean = true,
    content: @Composable () -> Unit,
    showHeader: Boolean = true,
    onShareClick: ((View) -> Unit)?,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Read here in composable scope because a CompositionLocal cannot be read inside the click
        // lambda; the captured view drives the haptic and is handed to onShareClick.
        val view = LocalView.current // Get the current view here

        // showHeader only toggles the top divider; the title, subtitle and content are drawn
        // either way.
        if (showHeader) {
            HorizontalDivider(color = colorResource(id = R.color.divider_color))
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.padding_medium))
                .padding(top = dimensionResource(id = R.dimen.padding_medium)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.padding_extra_small)),
        ) {
            // Weight 1f lets the text column take the leftover width, so the fixed-size share box
            // keeps its size and long titles wrap instead of pushing it out.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            ) {
                BaseTextComponents.StyledText(
                    modifier = Modifier.fillMaxWidth(),
                    text = nullStateHeaderText,
                    color = colorResource(id = R.color.text_secondary_color),
                    fontSize = dimensionResource(id = R.dimen.text_size_title).value.sp,
                )

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.padding_small_x1_5)),
                )

                BaseTextComponents.MultiLineText(
                    modifier = Modifier.fillMaxWidth(),
                    text = nullStateSubHeaderText,
                    color = colorResource(id = R.color.text_secondary_color),
                    fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp,
                )
            }

            // The share button exists only when loading succeeded and isEnabled is true; in every
            // other state the header shows text only.
            if (state == LoadStatus.SUCCESS && isEnabled) {
                Box(
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.padding_large))
                        .border(
                            BorderStroke(1.dp, colorResource(id = R.color.border_color)),
                            RoundedCornerShape(dimensionResource(id = R.dimen.padding_extra_small)),
                        )
                        .clip(RoundedCornerShape(dimensionResource(id = R.dimen.padding_extra_small)))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                        ) {
                            // Haptic feedback fires on every tap, even when onShareClick is null
                            // and the tap does nothing else.
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                            onShareClick?.invoke(view)
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = shareIcon,
                        contentDescription = "Share",
                        tint = colorResource(id = R.color.secondary),
                    )
                }
            }
        }

        // Content follows the header row directly, with no added spacing, whatever the load state.
        content()
    }
}

/**
 * Three dots bounce in turn: each Animatable runs in its own LaunchedEffect and is read during
 * composition, so every frame recomposes the row and graphicsLayer moves the dots without
 * relayout.
 */
@Suppress("LongParameterList")
@Composable
fun LoadingAnimation(
    modifier: Modifier = Modifier,
    circleSize: Dp = dimensionResource(id = R.dimen.padding_extra_small),
    color: Color = colorResource(id = R.color.rating_bar_color),
    spacing: Dp = 10.dp,
    travelDistance: Dp = 20.dp,
) {
    // remember keeps each Animatable across recompositions; without it every frame would make
    // fresh instances at 0 and, since the effects are keyed on the instance, restart them.
    val circles = listOf(
        remember { Animatable(initialValue = 0f) },
        remember { Animatable(initialValue = 0f) },
        remember { Animatable(initialValue = 0f) },
    )

    circles.forEachIndexed { index, animatable ->
        LaunchedEffect(key1 = animatable) {
            // Stagger each circle so they bounce one after another
            delay(index * 100L)
            // The delay staggers starts at 0, 100 and 200 ms, and because each dot then loops on
            // the same 1200 ms cycle the offset persists, e.g. dot 2 peaks at 500 ms, 1700 ms and
            // so on.
            animatable.animateTo(
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = keyframes {
                        // Each cycle a dot rises from 0 to 1 in 300 ms, falls back by 600 ms and
                        // rests for the last 600 ms; Restart returns to the 0 keyframe, which
                        // equals the final value, so the loop shows no jump.
                        durationMillis = 1200
                        0f at 0 using LinearOutSlowInEasing
                        1f at 300 using LinearOutSlowInEasing
                        0f at 600 using LinearOutSlowInEasing
                        0f at 1200 using LinearOutSlowInEasing
                    },
                    repeatMode = RepeatMode.Restart,
                ),
            )
        }
    }

    // Reading value here subscribes composition to every animation frame.
    val circleValues = circles.map { it.value }
    // Converted once to pixels because graphicsLayer translation is in pixels; it is negated below
    // since positive y points down, so value 1 lifts a dot by the full 20.dp default.
    val distance = with(LocalDensity.current) { travelDistance.toPx() }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        circleValues.forEach { value ->
            Box(
                modifier = Modifier
                    .size(circleSize)
                    .graphicsLayer { translationY = -value * distance }
                    .background(color = color, shape = CircleShape),
            )
        }
    }
}

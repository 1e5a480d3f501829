/*
 * Builds a screen that reveals a column of step cards one at a time and then shows an action
 * button pinned to the bottom. StepList runs a saved counter from a LaunchedEffect loop. Each
 * AnimatedSection fades and slides in once the counter reaches its threshold. The seventh tick
 * reveals ActionButton, which calls the supplied callback. StepItem maps a step number to a title,
 * description, icon and background, while Caption, StepColumn, SectionTitle and EmptyStateIcon
 * compose smaller blocks from the same dimension and color resources.
 */
package app.zenlemex

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.quicksand.CaptionText
import app.quicksand.DisplayText
import app.quicksand.HeadlineText
import app.quicksand.HighlightedPhrasesText
import app.quicksand.PaddedTitleText
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorrino.b2b.R

/**
 * The show callback is handed unchanged to ActionButton and runs only when that button is clicked.
 */
@Composable
fun StepList(
    show: () -> Unit
) {
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // rememberSaveable keeps the count across recreation, so steps already revealed stay visible
    // and the loop resumes from the saved value instead of restarting at zero.
    val stepCount = rememberSaveable { mutableIntStateOf(0) }

    // Reveals one more step at a time and keeps the newest one scrolled into view
    LaunchedEffect(Unit) {
        // Starting from 0, the loop ticks every 500 ms: step 1 appears at 0.5 s, step 6 at 3.0 s
        // and the button at 3.5 s. If the restored count is already 7, the body never runs.
        while (stepCount.intValue < 7) {
            delay(500)
            stepCount.intValue += 1
            // The scroll runs in its own coroutine, so the next 500 ms delay starts without
            // waiting for the scroll animation to finish.
            scope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
        }
    }

    // BottomCenter alignment applies to children of this Box. The later button section is drawn
    // over the bottom of the full-size scrolling column rather than inside it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.BottomCenter,
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(horizontal = dimensionResource(R.dimen.screen_vertical_margin))
        ) {

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.screen_vertical_margin)))

            Placeholder()

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.screen_vertical_margin)))

            // Visibility uses >= against a count that only increases, so once a section appears it
            // stays shown.
            AnimatedSection(visible = stepCount.intValue >= 1) {
                StepItem(
                    step = 1,
                )
            }


            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.screen_vertical_margin)))

            AnimatedSection(visible = stepCount.intValue >= 2) {
                StepItem(
                    step = 2,
                )
            }

            AnimatedSection(visible = stepCount.intValue >= 3) {
                StepItem(
                    step = 3,
                )
            }

            AnimatedSection(visible = stepCount.intValue >= 4) {
                StepItem(
                    step = 4,
                )
            }

            AnimatedSection(visible = stepCount.intValue >= 5) {
                StepItem(
                    step = 5,
                )
            }

            // Steps 5 and 6 fall into StepItem's else branch, so they render with empty text.
            AnimatedSection(visible = stepCount.intValue >= 6) {
                StepItem(
                    step = 6,
                )
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.screen_vertical_margin_half)))
        }

        // This section is a direct child of the Box, not the Column, so it stays at the bottom and
        // does not scroll with the steps.
        AnimatedSection(visible = stepCount.intValue >= 7) {

            ActionButton(show)
        }
    }
}

/**
 * clip comes before background and clickable, so both the fill and the touch ripple follow the
 * rounded shape. The inner padding comes after clickable, so the whole padded area responds to
 * taps.
 */
@Composable
fun ActionButton(show: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(
                start = dimensionResource(R.dimen.screen_vertical_margin),
                end = dimensionResource(R.dimen.screen_vertical_margin),
                top = dimensionResource(R.dimen.screen_horizontal_margin_half),
                bottom = dimensionResource(R.dimen.screen_vertical_margin),
            )
    ) {
        // Kotlin's uppercase() is locale-invariant, so the label converts the same way on every
        // device locale.
        val buttonText = stringResource(R.string.generate).uppercase()
        // Positional arguments are passed to PaddedTitleText; their order must match its
        // parameter list.
        PaddedTitleText(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(dimensionResource(R.dimen.button_corner_radius)))
                .background(colorResource(R.color.theme_black))
                .clickable(onClick = show)
                .padding(
                    horizontal = dimensionResource(R.dimen.screen_vertical_margin),
                    vertical = dimensionResource(R.dimen.button_vertical_padding),
                ),
            buttonText,
            Color.White,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Both enter parts last 500 ms, the same as the reveal interval in StepList, so each entry
 * finishes roughly as the next one starts. No exit transition is given, so AnimatedVisibility's
 * default applies.
 */
@Composable
fun AnimatedSection(
    visible: Boolean,
    content: @Composable () -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(500)) + slideInVertically(
            animationSpec = tween(500, easing = FastOutSlowInEasing),
            initialOffsetY = { it / 2 },
        ),
    ) {
        content()
    }
}

/**
 * The four vals have no initializer, and Kotlin requires every when branch to assign each of them
 * exactly once. Any new case must set all four.
 */
@Composable
fun StepItem(
    step: Int,
) {
    val title: String
    val description: String

    val displayIconRes: Int
    val backgroundColorRes: Int

    when (step) {
        1 -> {
            title = stringResource(R.string.celestial_bodies_position)
            description = stringResource(R.string.celestial_bodies_position_explanation)
            displayIconRes = R.drawable.ic_step_one
            backgroundColorRes = R.color.theme_white
        }
        2 -> {
            title = stringResource(R.string.astrological_aspects)
            description = stringResource(R.string.astrological_aspects_explanation)
            displayIconRes = R.drawable.ic_step_two
            backgroundColorRes = R.color.theme_white
        }
        3 -> {
            title = stringResource(R.string.solar_events)
            description = stringResource(R.string.solar_events_explanation)
            displayIconRes = R.drawable.ic_step_three
            backgroundColorRes = R.color.theme_transparent_light_blue
        }
        4 -> {
            title = stringResource(R.string.weather)
            description = stringResource(R.string.weather_explanation)
            displayIconRes = R.drawable.ic_step_four
            backgroundColorRes = R.color.theme_transparent_light_blue
        }
        else -> {
            // Any step outside 1 to 4 shows a blank title and description with the step-one icon
            // on white.
            title = ""
            description = ""
            displayIconRes = R.drawable.ic_step_one
            backgroundColorRes = R.color.theme_white
        }
    }

    // background follows clip, so the fill is rounded. padding follows background, so the spacing
    // sits inside the colored area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(R.dimen.screen_horizontal_margin_half)))
            .background(colorResource(backgroundColorRes))
            .padding(dimensionResource(R.dimen.screen_vertical_margin_third)),
    ) {
        // weight(1f) gives the text column the width left after the spacer and the fixed-size
        // icon. Long text wraps instead of pushing the icon off screen.
        Column(modifier = Modifier.weight(1f)) {
            HeadlineText(Modifier, title)
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.screen_horizontal_margin_half)))
            CaptionText(modifier = Modifier, text = description)
        }

        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.screen_vertical_margin_third)))

        // The description is built from the number, for example "3 image", rather than from a
        // string resource.
        Image(
            painter = painterResource(displayIconRes),
            contentDescription = "$step image",
            modifier = Modifier.size(dimensionResource(R.dimen.step_icon_size))
        )
    }
}

/**
 * Stacks a thin connector line, a titled banner and the moon icon, all centered horizontally.
 */
@Composable
fun Caption() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Short vertical connector line above the title
        Spacer(
            modifier = Modifier
                .width(dimensionResource(R.dimen.connector_width))
                .height(dimensionResource(R.dimen.connector_height))
                .background(colorResource(R.color.connector))
        )
        SectionTitle(stringResource(R.string.caption_title), R.color.caption_background)
        EmptyStateIcon()
    }
}

@Composable
fun Placeholder() {
    // Shows one resource string across the full width.
    val placeholder = stringResource(R.string.placeholder)
    DisplayText(
        modifier = Modifier.fillMaxWidth(),
        text = placeholder,
    )
}

@Composable
fun EmptyStateIcon() {
    // The image fills the width but is limited to connector_height. With Image's default Fit
    // scaling and Center alignment, the drawable shrinks to that height and sits centered.
    Image(
        painter = painterResource(R.drawable.ic_moon),
        contentDescription = stringResource(R.string.content_description_empty_state_icon),
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.connector_height)),
    )
}

/**
 * Places the moon icon directly under a single StepItem, with no spacing between them.
 */
@Composable
fun StepColumn(step: Int) {
    Column {
        StepItem(
            step = step,
        )
        EmptyStateIcon()
    }
}

/**
 * color is a color resource id resolved through colorResource, not a Color value. The text color
 * is always caption_text, whatever background is passed.
 */
@Composable
fun SectionTitle(
    text: String,
    color: Int,
) {
    val textColor = colorResource(R.color.caption_text)
    PaddedTitleText(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(R.dimen.screen_horizontal_margin_half)))
            .background(colorResource(color))
            .padding(vertical = dimensionResource(R.dimen.screen_horizontal_margin_half)),
        text,
        textColor,
        textAlign = TextAlign.Center,
    )
}

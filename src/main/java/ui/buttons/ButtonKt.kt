/*
 * Provides the app's Compose button composables, each drawing a text label with a chosen shape,
 * colours and border. Some build a Box whose modifier chain draws the border, clips, paints the
 * background and attaches clicks. Others wrap Material 3 OutlinedButton with a BorderStroke and
 * outlinedButtonColors. Several pass their onClick through the handler from rememberClickHandler,
 * remembered per click lambda. In the Box-based buttons the enabled flag only picks colours, while
 * OutlinedTextButton also passes it to OutlinedButton.
 */
package ui.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.quicksand.ButtonText
import app.quicksand.HeadlineText
import androidx.compose.foundation.BorderStroke
import app.clicks.rememberClickHandler
import com.dorrino.b2b.R
import loading.LoadingPlaceholder

@Composable
fun PrimaryButton(
    modifier: Modifier,
    enabled: Boolean = true,
    containerColor: Color = colorResource(R.color.grey_900),
    buttonText: String,
    contentColor: Color = colorResource(R.color.white),
    disabledContentColor: Color = colorResource(R.color.grey_500),
    borderColor: Color,
    disabledBorderColor: Color = colorResource(R.color.white),
    borderWidth: Dp,
    shape: Shape = RoundedCornerShape(dimensionResource(R.dimen.one_dp)),
    onClick: () -> Unit,
    horizontalPadding: Dp,
    verticalPadding: Dp = 0.dp
) {
    // remember is keyed on onClick and clickHandler, so one wrapper lambda survives recompositions
    // and is rebuilt only when either key changes. The wrapper hands onClick to clickHandler
    // instead of calling it directly.
    val clickHandler = rememberClickHandler()
    val onButtonClick = remember(onClick, clickHandler) { { clickHandler(onClick) } }

    // Modifier order matters here: the border is drawn on the full bounds before clip, the
    // background and click ripple are clipped to shape, and padding comes last so it sits inside
    // the clickable area around the text.
    Box(
        modifier = modifier
            .border(
                borderWidth,
                when {
                    // enabled only selects colours here. For example, enabled = false draws the
                    // border in disabledBorderColor, which is white by default.
                    enabled -> borderColor
                    else -> disabledBorderColor
                },
                shape
            )
            .clip(shape)
            .background(containerColor)
            .clickable(onClick = onButtonClick)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        contentAlignment = Alignment.Center
    ) {
        // The label colour follows the same enabled switch and falls back to grey_500 by default.
        ButtonText(
            text = buttonText,
            color = when {
                enabled -> contentColor
                else -> disabledContentColor
            }
        )
    }
}

/**
 * Has no onClick parameter, so any interaction comes from the modifier the caller passes.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier,
    enabled: Boolean = true,
    containerColor: Color = when {
        // This default may read enabled because Kotlin evaluates default arguments in declaration
        // order and enabled comes first. Passing containerColor explicitly bypasses the switch.
        enabled -> colorResource(R.color.white)
        else -> colorResource(2131100690)
    },
    shape: Shape = RoundedCornerShape(dimensionResource(R.dimen.one_dp)),
    buttonText: String,
    contentColor: Color = colorResource(R.color.grey_900),
    isLoading: Boolean = false,
    loadingColor: Color = Color.Transparent,
    loadingPadding: Dp = 10.dp,
    horizontalPadding: Dp = 0.dp,
    verticalPadding: Dp = 0.dp,
) {
    Box(
        modifier = modifier
            .clip(shape)
            .background(containerColor)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        contentAlignment = Alignment.Center
    ) {
        // While isLoading is true, the label is replaced by a LoadingPlaceholder held to
        // sixteen_dp height, so buttonText is not shown.
        if (isLoading) {
            LoadingPlaceholder(
                modifier = Modifier.height(dimensionResource(R.dimen.sixteen_dp)),
                color = loadingColor,
                padding = loadingPadding,
            )
        } else {
            ButtonText(text = buttonText, color = contentColor)
        }
    }
}

/**
 * Draws a label box of fixed sixteen_dp height whose click goes through the same remembered
 * handler. enabled only affects the default container colour.
 */
@Composable
fun IconTextButton(
    enabled: Boolean = true,
    modifier: Modifier,
    containerColor: Color = when {
        enabled -> colorResource(R.color.white)
        else -> colorResource(2131100690)
    },
    shape: Shape = RoundedCornerShape(dimensionResource(R.dimen.one_dp)),
    buttonText: String,
    contentColor: Color = colorResource(R.color.grey_900),
    onClick: () -> Unit,
) {
    val clickHandler = rememberClickHandler()
    val onButtonClick = remember(onClick, clickHandler) { { clickHandler(onClick) } }

    Box(
        modifier = modifier
            .height(dimensionResource(R.dimen.sixteen_dp))
            .clip(shape)
            .background(containerColor)
            .clickable(onClick = onButtonClick),
        contentAlignment = Alignment.Center
    ) {
        ButtonText(
            text = buttonText,
            color = contentColor
        )
    }
}

@Composable
fun OutlinedTextButton(
    modifier: Modifier,
    enabled: Boolean = true,
    containerColor: Color = colorResource(R.color.grey_900),
    buttonText: String,
    contentColor: Color = colorResource(R.color.white),
    disabledContentColor: Color = colorResource(R.color.grey_500),
    borderColor: Color,
    disabledBorderColor: Color = colorResource(R.color.white),
    borderWidth: Dp,
    onClick: () -> Unit
) {
    // The border colour is chosen by hand because OutlinedButton receives this BorderStroke as
    // given, whatever its enabled state.
    val border = BorderStroke(
        borderWidth,
        when {
            enabled -> borderColor
            else -> disabledBorderColor
        }
    )

    // Setting disabledContainerColor to containerColor keeps the background unchanged when enabled
    // is false, so only the border and text change.
    val colors = ButtonDefaults.outlinedButtonColors(
        containerColor = containerColor,
        disabledContainerColor = containerColor,
    )

    // Unlike the Box-based buttons, onClick goes straight to OutlinedButton without the click
    // handler. enabled is passed through, so the button itself decides whether taps are accepted.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = CircleShape,
        colors = colors,
        border = border
    ) {
        HeadlineText(
            singleLine = true,
            text = buttonText,
            color = when {
                enabled -> contentColor
                else -> disabledContentColor
            }
        )
    }
}

@Composable
fun LoadingOutlinedButton(
    modifier: Modifier,
    containerColor: Color = colorResource(R.color.grey_900),
    buttonText: String,
    contentColor: Color,
    borderColor: Color,
    borderWidth: Dp,
    isLoading: Boolean = false,
    loadingColor: Color = Color.Transparent,
    loadingPadding: Dp = 10.dp,
    onClick: () -> Unit
) {
    // The border ignores isLoading and stays borderColor throughout.
    val border = BorderStroke(borderWidth, borderColor)

    // The button is disabled while loading, so its own container turns transparent during that
    // time.
    val colors = ButtonDefaults.outlinedButtonColors(
        containerColor = containerColor,
        disabledContainerColor = Color.Transparent,
    )

    // enabled = !isLoading blocks taps while the placeholder shows. For example, with isLoading =
    // true, onClick is not invoked.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = !isLoading,
        shape = CircleShape,
        colors = colors,
        border = border
    ) {
        if (isLoading) {
            // The placeholder paints containerColor itself, restoring the fill that the
            // transparent disabled container removed.
            LoadingPlaceholder(
                modifier = modifier.fillMaxWidth().background(containerColor),
                color = loadingColor,
                padding = loadingPadding,
            )
        } else {
            HeadlineText(singleLine = true, text = buttonText, color = contentColor)
        }
    }
}

/**
 * Draws buttonText at sixteen_dp height in the given colour. It takes no click callback.
 */
@Composable
fun TextLinkButton(
    modifier: Modifier,
    buttonText: String,
    color: Color,
    underlined: Boolean = false
) {
    Box(
        modifier = modifier
            .height(dimensionResource(R.dimen.sixteen_dp)),
        contentAlignment = Alignment.Center
    ) {
        ButtonText(
            text = buttonText,
            textStyle = when {
                // underlined picks the decoration. Each branch builds a new TextStyle with only
                // the decoration set.
                underlined -> TextStyle(textDecoration = TextDecoration.Underline)
                else -> TextStyle(textDecoration = TextDecoration.None)
            },
            color = color
        )
    }
}

/**
 * A text-only action button: the label in the dark button colour, with the shared click guard so
 * a quick second tap does not repeat the action.
 */
@Composable
fun TextActionButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // Uses the same remembered wrapper as PrimaryButton, keyed on onClick and the handler.
    val clickHandler = rememberClickHandler()
    val onButtonClick = remember(onClick, clickHandler) { { clickHandler(onClick) } }
    // Clip comes before clickable so the ripple follows the rounded corners, and the one_dp
    // vertical padding sits inside the tap area.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.one_dp)))
            .clickable(onClick = onButtonClick)
            .padding(vertical = dimensionResource(R.dimen.one_dp)),
        contentAlignment = Alignment.Center
    ) {
        HeadlineText(singleLine = true, text = text, color = colorResource(R.color.grey_900))
    }
}

/*
 * Provides three Compose pieces for dialogs: a centred text label, a Material3 button that shows
 * either a loading animation or an optional icon with uppercased text, and a pill-shaped toggle
 * whose thumb sits at one end or the other. None of them holds state of its own. Loading, enabled
 * and checked all come from the caller, and the toggle reports the flipped value through a
 * ResultHandler, so the caller must pass the new value back in before the thumb moves. Clicks on
 * the icon button go through a remembered click handler before they reach onClick.
 */
package app.dialogs

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import app.callbacks.ResultHandler
import app.loading.LoadingAnimation
import app.quicksand.ButtonText
import app.clicks.rememberClickHandler
import java.util.Locale

@Composable
fun TextButton(
    modifier: Modifier,
    buttonText: String,
    contentColor: Long,
    containerColor: Long
) {
    // The caller's modifier sizes the box. TitleText is centred in it, with contentColor passed as
    // its text colour and containerColor as its background colour.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        TitleText(
            text = buttonText,
            textColor = contentColor,
            backgroundColor = containerColor
        )
    }
}

@Composable
fun IconTextButton(
    modifier: Modifier,
    elevation: Dp = dimensionResource(2131166648),
    onClick: () -> Unit,
    colors: ButtonColors,
    text: String,
    textColor: Long,
    @DrawableRes icon: Int? = null,
    loading: Boolean = false,
    backgroundColor: Color = Color.White,
    borderWidth: Float = 10f,
    enabled: Boolean = true
) {
    val clickHandler = rememberClickHandler()
    val effectiveEnabled = !loading && enabled // If loading, button is not interactive

    // The click lambda is remembered against both the handler and onClick, so it is rebuilt only
    // when one of them changes. The elevation parameter is applied as the button's height. With
    // loading = true and enabled = true, effectiveEnabled is false, so the spinner cannot be
    // pressed.
    Button(
        onClick = remember(clickHandler, onClick) { { clickHandler(onClick) } },
        modifier = modifier.height(elevation),
        enabled = effectiveEnabled,
        shape = RoundedCornerShape(25),
        colors = colors,
        content = {
            if (loading) {
                // While loading, the animation replaces both icon and text, and borderWidth is
                // passed to it as its elevation. Otherwise the label is uppercased with
                // Locale.ENGLISH so letters such as 'i' do not change with the device locale.
                // textColor is read as a packed Compose Color value through its ULong constructor,
                // not as an ARGB integer.
                LoadingAnimation(
                    modifier = Modifier.fillMaxWidth().height(dimensionResource(2131166648)),
                    backgroundColor = backgroundColor,
                    elevation = borderWidth
                )
            } else {
                // Icon (if provided)
                if (icon != null) {
                    // The content description appends " icon" to the label, for example "Save
                    // icon" for the text "Save".
                    Image(
                        imageVector = ImageVector.vectorResource(id = icon),
                        contentDescription = text + " icon",
                        modifier = Modifier.size(dimensionResource(2131166633))
                    )
                    // The spacer is emitted only together with an icon, so text-only buttons have
                    // no leading gap.
                    Spacer(modifier = Modifier.width(dimensionResource(2131166645)))
                }
                // Text
                ButtonText(
                    text = text.uppercase(Locale.ENGLISH),
                    color = Color(textColor.toULong())
                )
            }
        }
    )
}

@Composable
fun ToggleCard(
    checked: Boolean,
    checkedColor: Color = colorResource(2131100685),
    uncheckedColor: Color = colorResource(2131100796),
    disabledColor: Color = colorResource(2131100873),
    elevation: Float = 1.0f,
    onCheckedChange: ResultHandler
) {
    // Scale is applied after the fixed width and height, so it changes what is drawn without
    // changing the space the toggle takes in layout. An elevation of 1.0 leaves it as is, and 0.5
    // draws it at half size.
    val cardModifier = Modifier
        .width(dimensionResource(2131165564))
        .height(dimensionResource(2131166636))
        .scale(elevation)
        .clip(CircleShape)

    val cardColor = if (checked) checkedColor else uncheckedColor
    val toggleModifier = cardModifier
        .background(color = cardColor)
        .padding(horizontal = dimensionResource(2131165430))

    // The toggle never changes checked itself. A click reports !checked (false becomes true), and
    // only a recomposition with the new value moves the thumb and recolours the track. Keying
    // remember on checked keeps the lambda from reporting a stale value.
    val toggleCardClick = remember(checked, onCheckedChange) { { onCheckedChange.onResult(!checked) } }

    // The thumb sits at the end when checked and at the start otherwise
    Box(
        modifier = toggleModifier.clickable(onClick = toggleCardClick),
        contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
    ) {
        // The thumb always uses disabledColor, whatever the checked state.
        Box(
            modifier = Modifier
                .size(dimensionResource(2131165270))
                .clip(CircleShape)
                .background(color = disabledColor)
        )
    }
}

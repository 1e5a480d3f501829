/*
 * Material 3 buttons, a full-screen loading spinner and a title bar for Compose screens. Every
 * button label goes through AppText in bold with 1 sp letter spacing, so label font and weight
 * change in one place. The buttons hand onClick, enabled and colors straight to Button, so
 * disabled styling comes from the ButtonColors in use. PrimaryButton and LoadingOverlay read the
 * same colour resource, 2131100678, and IconTextButton's icon size and TopAppBar's padding read
 * the same dimension, 2131166636, so changing either resource moves both places.
 */
package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp

/** A filled button with a bold label; colors sets its container. */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    textColor: Color = Color.White,
    enabled: Boolean = true
) {
    // While enabled is false, Button ignores taps and draws the disabled colours from colors.
    Button(onClick = onClick, modifier = modifier, enabled = enabled, colors = colors) {
        AppText(text = text, color = textColor, isBold = true, letterSpacing = 1.sp)
    }
}

/** AppButton with an icon before its label. */
@Composable
fun IconTextButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    text: String,
    textColor: Color = Color.White,
    icon: Int,
    enabled: Boolean = true
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled, colors = colors) {
        // With a null content description, accessibility services skip the icon and read only the
        // label.
        Image(painter = painterResource(id = icon), contentDescription = null, modifier = Modifier.size(dimensionResource(id = 2131166636)))
        // The gap between icon and label is the separate dimension 2131166658, so it can change
        // without resizing the icon.
        Spacer(modifier = Modifier.size(dimensionResource(id = 2131166658)))
        AppText(text = text, color = textColor, isBold = true, letterSpacing = 1.sp)
    }
}

/** The main call to action: a filled button, as wide as its parent when widthMatchParent. */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    widthMatchParent: Boolean = false,
    text: String,
    textColor: Color = Color.White,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // fillMaxWidth is chained after the caller's modifier, so the caller's padding applies first:
    // with padding(16.dp) the button spans the parent's width less 16 dp on each side. Only the
    // container colour is set here, so the disabled colours stay the ButtonDefaults ones.
    Button(
        onClick = onClick,
        modifier = if (widthMatchParent) modifier.fillMaxWidth() else modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = 2131100678))
    ) {
        AppText(text = text, color = textColor, isBold = true, letterSpacing = 1.sp)
    }
}

/** A spinner over the whole screen while a request runs. */
@Composable
fun LoadingOverlay() {
    // The Box fills its parent's bounds and centres the spinner; it draws no background, so the
    // content under it stays visible.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Without a progress value, the indicator spins without end until the caller stops
        // composing it.
        CircularProgressIndicator(color = colorResource(id = 2131100678))
    }
}

/** A screen's title row with a back arrow that calls onBack. */
@Composable
fun TopAppBar(title: String, onBack: () -> Unit) {
    // This padding reads the same dimension as IconTextButton's icon size.
    Row(
        modifier = Modifier.fillMaxWidth().padding(dimensionResource(id = 2131166636)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // IconButton makes the arrow clickable with a ripple.
        IconButton(onClick = onBack) {
            // The null content description leaves the arrow unlabelled for accessibility services.
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
        }
        // TitleText sets no line limit, so a long title wraps beside the arrow instead of being
        // cut.
        TitleText(text = title)
    }
}

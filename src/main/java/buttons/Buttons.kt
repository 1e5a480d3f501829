package buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.AppText

/**
 * A filled button face: the caller's modifier sizes it and takes the click. While isLoading a
 * spinner stands in for the label. onClick, when given, is taken while enabled and not loading.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100678),
    enabled: Boolean = true,
    isLoading: Boolean = false,
    cornerRadius: Dp = 0.dp,
    onClick: (() -> Unit)? = null
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .then(if (onClick != null) Modifier.clickable(enabled = enabled && !isLoading, onClick = onClick) else Modifier)
            .background(if (enabled) color else colorResource(id = 2131100690)),
        contentAlignment = Alignment.Center
    ) {
        if (isLoading) {
            CircularProgressIndicator(color = Color.White)
        } else {
            AppText(text = text, color = Color.White, isBold = true, letterSpacing = 1.sp)
        }
    }
}

/** PrimaryButton as the profile screens lay it out. */
@Composable
fun ProfilePrimaryButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    isLoading: Boolean = false,
    cornerRadius: Dp = 0.dp
) = PrimaryButton(modifier = modifier, text = text, enabled = enabled, isLoading = isLoading, cornerRadius = cornerRadius)

/** An outlined button face: a border in the text colour around the label, grey while disabled. */
@Composable
fun ButtonBorder(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true
) {
    val color = if (enabled) colorResource(id = 2131100693) else colorResource(id = 2131100690)
    Box(
        modifier = modifier.border(dimensionResource(id = 2131166615), color, RoundedCornerShape(dimensionResource(id = 2131166658))),
        contentAlignment = Alignment.Center
    ) {
        AppText(text = text, color = color, isBold = true, letterSpacing = 1.sp)
    }
}

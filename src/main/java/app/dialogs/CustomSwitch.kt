package app.dialogs

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's on/off switch: a Material switch showing [checked] that reports taps to [onCheckedChange]. */
@Composable
fun CustomSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) = Switch(checked = checked, onCheckedChange = onCheckedChange, modifier = modifier, enabled = enabled)

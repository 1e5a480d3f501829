package login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A square checkbox of [size] with corners of [cornerRadius]: filled with [checkedColor] and a
 * check mark in [checkmarkColor] when [checked], else [uncheckedColor] inside a [checkedColor]
 * border. A tap reports the opposite state to [onCheckedChange]; the caller holds the state.
 */
@Composable
fun drawCheckbox(
    checked: Boolean,
    size: Dp,
    cornerRadius: Dp,
    checkedColor: Color,
    checkmarkColor: Color,
    uncheckedColor: Color,
    onCheckedChange: (Boolean) -> Unit
) {
    val shape = RoundedCornerShape(cornerRadius)
    Box(
        modifier = Modifier
            .size(size)
            .clip(shape)
            .background(if (checked) checkedColor else uncheckedColor)
            .border(1.dp, checkedColor, shape)
            .toggleable(value = checked, role = Role.Checkbox, onValueChange = onCheckedChange),
        contentAlignment = Alignment.Center
    ) {
        if (checked) {
            Icon(imageVector = Icons.Filled.Check, contentDescription = null, tint = checkmarkColor)
        }
    }
}

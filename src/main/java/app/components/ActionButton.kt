package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.quicksand.ButtonText
import app.quicksand.textUnitOf

/**
 * A filled call-to-action in compiled form, as ShortcutCardContent calls it: [text] centred in a
 * [shape] filled with the background colour. Colours and the font size arrive packed in a Long,
 * elevation and vertical padding as dp values. It takes no taps itself; the caller's [modifier]
 * sets its size and click. A set bit of defaults (isBold 1, backgroundColor 2, shape 3,
 * textColor 5, allCaps 6, fontSize 7, elevation 8, horizontalPadding 9, verticalPadding 10) takes
 * that parameter's default.
 */
fun ActionButton(
    modifier: Modifier?,
    isBold: Boolean,
    backgroundColor: Long,
    shape: Shape?,
    text: String,
    textColor: Long,
    allCaps: Boolean,
    fontSize: Long,
    elevation: Float,
    horizontalPadding: Dp,
    verticalPadding: Float,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaults: Int
) = callComposable(composer) {
    fun isDefault(bit: Int) = defaults and (1 shl bit) != 0
    val buttonShape = if (isDefault(3) || shape == null) RoundedCornerShape(dimensionResource(id = 2131166641)) else shape
    val background = if (isDefault(2)) colorResource(id = 2131100678) else Color(backgroundColor.toULong())
    val label = if (!isDefault(6) && allCaps) text.uppercase() else text
    var boxModifier = modifier ?: Modifier
    if (!isDefault(8) && elevation > 0f) boxModifier = boxModifier.shadow(elevation.dp, buttonShape)
    Box(
        modifier = boxModifier
            .background(background, buttonShape)
            .padding(
                horizontal = if (isDefault(9)) 0.dp else horizontalPadding,
                vertical = if (isDefault(10)) 0.dp else verticalPadding.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        ButtonText(
            text = label,
            color = if (isDefault(5)) Color.White else Color(textColor.toULong()),
            textStyle = TextStyle(
                fontSize = if (isDefault(7)) TextUnit.Unspecified else textUnitOf(fontSize),
                fontWeight = if (!isDefault(1) && isBold) FontWeight.Bold else null
            )
        )
    }
}

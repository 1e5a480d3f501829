package widget.otp

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import components.TextStyleType

/**
 * How an OTP or PIN row is drawn: boxSize boxes, boxSpacing apart, each bordered by the colour of
 * its state (inside the row, disabled, selected, filled) and showing its digit in textStyle.
 */
data class OtpBoxProperties(
    val boxSize: Int,
    val boxSpacing: Dp,
    val borderInsideColor: Color,
    val borderDisabledColor: Color,
    val borderSelectedColor: Color,
    val borderFilledColor: Color,
    val textStyle: TextStyleType
)

/*
 * Draws one chip label as HeadingText with a rounded background and a one-dp border of the same
 * corner radius, inner padding, and a font size read from a dimension resource.
 */
package app.ui.toolbar

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.quicksand.HeadingText

@Composable
fun ChipText(
    text: String,
    textColor: Color,
    backgroundColor: Color,
    borderColor: Color
) {

    // Background and border come before padding, so both cover the outer rounded shape and the
    // text sits inside the padding.
    HeadingText(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(dimensionResource(2131166653)))
            .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(dimensionResource(2131166653)))
            .padding(
                horizontal = dimensionResource(2131166658),
                vertical = dimensionResource(2131166645)
            ),
        text = text,
        color = textColor,
        fontSize = dimensionResource(2131167076).value.sp
    )
}

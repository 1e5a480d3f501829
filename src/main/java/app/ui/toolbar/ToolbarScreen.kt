/*
 * Draws a full-width title bar with a tinted circular back icon on the left and a title in the
 * remaining width. Colours, spacing and sizes all come from resources. Taps on the icon are passed
 * to onBackCTAClick, and the composable keeps no state of its own.
 */
package app.ui.toolbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import com.dorrino.b2b.R
import app.dialogs.TextComponents.MultiLineText

@Composable
fun showTitleBar(
    title: String,
    onBackCTAClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.col_1_ff), RectangleShape)
            .padding(dimensionResource(id = R.dimen.spacing_16)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Modifier order matters here: size fixes the touch box and clip makes the ripple
        // circular. clickable then covers the whole clipped box, and the padding after it only
        // shrinks the drawn icon inside that area.
        Image(
            painter = painterResource(id = R.drawable.icon_back),
            contentDescription = "Back Button",
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.back_icon_size))
                .clip(CircleShape)
                .clickable { onBackCTAClick.invoke() }
                .padding(dimensionResource(id = R.dimen.spacing_8)),
            colorFilter = ColorFilter.tint(colorResource(id = R.color.col_2_b3))
        )
        // weight(1f) gives the title the width the icon leaves, so a long title stays within that
        // space and does not push the icon out. The font size reuses the dimen's numeric dp value
        // as sp; a 20dp dimen, for example, becomes 20.sp.
        MultiLineText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.spacing_40),
                    end = dimensionResource(id = R.dimen.spacing_12)
                )
                .weight(1f),
            text = title,
            color = colorResource(id = R.color.col_2_b3),
            fontSize = dimensionResource(id = R.dimen.title_text_size).value.sp
        )
    }
}

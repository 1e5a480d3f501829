/*
 * Lays out one banner row: a leading triangle image, a coming-soon label that stretches across the
 * free width, and a tinted forward-arrow icon, all on the dashboard background colour. It is an
 * extension on ColumnScope, so it can only be called from column content, such as the Card body in
 * SectionCard, which supplies both padding values.
 */
package app.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.quicksand.StyledText
import com.dorrino.b2b.R

@Composable
internal fun ColumnScope.CardContent(
    cardPadding: Dp,
    innerPadding: Dp
) {
    // The minimum height keeps the row from collapsing when the label is short, while a taller
    // label or padded image can still grow it; the three children stay vertically centred.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = dimensionResource(id = R.dimen.dp_87))
            .background(colorResource(id = R.color.Dashboard_bg)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_inverted_triangle),
            contentDescription = null,
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.dp_56), top = cardPadding, bottom = cardPadding)
                .wrapContentHeight(),
            contentScale = ContentScale.Fit
        )
        // Weight with fill set to true makes the label take all width left after the two images,
        // which keeps the arrow pinned to the row's end.
        StyledText(
            Modifier
                .weight(1f, true)
                .padding(
                    start = dimensionResource(id = R.dimen.very_large_dimen),
                    top = innerPadding,
                    end = dimensionResource(id = R.dimen.dp_44),
                    bottom = innerPadding
                ),
            true,
            stringResource(id = R.string.coming_soon),
            colorResource(id = R.color.tw_green_new)
        )
        // The tint recolours the arrow drawable with the same green as the label text.
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_forward_circle),
            contentDescription = null,
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.dp_44))
                .padding(end = dimensionResource(id = R.dimen.very_large_dimen)),
            colorFilter = ColorFilter.tint(colorResource(id = R.color.tw_green_new))
        )
    }
}

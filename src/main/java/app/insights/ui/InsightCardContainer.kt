/*
 * Builds one card as a column: a padded header row, then the content slot, then an optional
 * view-all label. The header row holds an icon, a weighted title and subtitle column, and an info
 * icon. The only state is the remembered interaction source of the info icon. The load status
 * decides whether content is composed, and the two callbacks are the only way taps are reported.
 * onViewAllClick defaults to a no-op, so with showViewAll true and no handler the label shows but
 * does nothing.
 */
package app.insights.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.model.LoadStatus
import com.dorrino.b2b.R

/**
 * One insights card: [icon], [title] and [subtitle] in a header row with an info button that
 * runs [onInfoClick], then the card's [content]. The content is drawn only once its data loaded
 * ([status] SUCCESS); before that the card shows just its header. [showViewAll] adds a
 * "View all" label under the content that runs [onViewAllClick].
 */
@Composable
fun InsightCardContainer(
    title: String,
    subtitle: String,
    icon: Painter,
    status: LoadStatus,
    content: @Composable () -> Unit,
    showViewAll: Boolean,
    onInfoClick: () -> Unit,
    onViewAllClick: () -> Unit = {},
) {
    // The column adds no padding; the header row and the view-all label pad themselves, while
    // content gets the full width with no inset.
    Column(modifier = Modifier.fillMaxWidth()) {
        // Padding is added horizontally and on top only, so content starts right under the header
        // with no gap.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen._16sdp))
                .padding(top = dimensionResource(id = R.dimen._16sdp)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen._8sdp)),
        ) {
            // A null content description makes accessibility services skip this icon as
            // decoration.
            Image(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen._16sdp)),
            )
            // weight(1f) lets the texts take whatever width the two 16-unit icons and 8-unit gaps
            // leave.
            Column(modifier = Modifier.weight(1f)) {
                // The ssp dimension's value is reused as sp, so a 13-unit dimension yields 13sp
                // text.
                Text(
                    text = title,
                    color = colorResource(id = R.color.tracker_card_text_color),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = dimensionResource(id = R.dimen._13ssp).value.sp,
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._2sdp)))
                Text(
                    text = subtitle,
                    color = colorResource(id = R.color.tracker_card_label_text_color),
                    fontSize = dimensionResource(id = R.dimen._10ssp).value.sp,
                )
            }
            // The info icon is clickable with a null indication, so a tap shows no ripple;
            // remember keeps the same MutableInteractionSource across recompositions.
            Image(
                painter = painterResource(id = R.drawable.ic_information),
                contentDescription = stringResource(id = R.string.insight_card_info),
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen._16sdp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onInfoClick,
                    ),
            )
        }

        // Any status other than SUCCESS leaves only the header. If status later leaves SUCCESS,
        // content drops out of the composition and any state remembered inside it is lost.
        if (status == LoadStatus.SUCCESS) {
            content()
        }

        // showViewAll does not depend on status, so the label can show while content is hidden.
        if (showViewAll) {
            // padding comes before clickable, so only the text itself takes taps, not the padding
            // around it; align(End) puts the label at the column's right edge.
            Text(
                text = stringResource(id = R.string.insight_card_view_all),
                color = colorResource(id = R.color.tracker_card_text_color),
                fontWeight = FontWeight.SemiBold,
                fontSize = dimensionResource(id = R.dimen._11ssp).value.sp,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(dimensionResource(id = R.dimen._16sdp))
                    .clickable(onClick = onViewAllClick),
            )
        }
    }
}

/*
 * Draws the content of one recent-activity card in Compose. The card has a badge or a spacer, the
 * item's label as a title, and a row with its subtext and a chevron in a circle. The badge flag,
 * the badge color and the item are fixed when the object is built, and invoke reads them on each
 * composition.
 */
package app.dashboard.callbacks

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel
import androidx.compose.ui.res.dimensionResource
import spacing.VerticalSpacer
import strings.appStringResource
import textcomponents.BadgeText
import textcomponents.SubtitleText
import textcomponents.TitleText
import java.util.Locale

class RecentCardContent(
    private val showText: Boolean,
    private val badgeColor: Color,
    private val item: NotV4RecentModel
) {

    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // The horizontal 16dp padding is applied inside fillMaxWidth, so the children get the full
        // width minus 32dp.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // NEW badge, or an empty space of the same height
            if (showText) {
                // The badge is aligned to the end of the column, with only its bottom-start corner
                // rounded. The label is uppercased with Locale.ROOT, so the result does not change
                // with the device language.
                BadgeText(
                    modifier = Modifier.heightIn(min = dimensionResource(2131166636))
                        .align(Alignment.End)
                        .background(badgeColor, RoundedCornerShape(bottomStart = 12.dp))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    singleLine = true,
                    text = appStringResource(R.string.recent_tile_new).uppercase(Locale.ROOT),
                    color = Color.White
                )
            } else {
                // The spacer is exactly this dimension tall, while the badge uses it only as a
                // minimum. So the title lands at the same offset only when the badge text plus its
                // 4dp vertical padding fits within that height.
                VerticalSpacer(Modifier.height(dimensionResource(2131166636)))
            }

            val topName = item.label

            // A null label shows as an empty title, kept to one line and cut off with an ellipsis.
            TitleText(
                singleLine = true,
                text = topName ?: "",
                color = colorResource(R.color.neutral_label_active),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val bottomName = item.subText

                // The weight gives the subtitle all the width left after the chevron box, so long
                // text is ellipsized rather than pushing the icon out of the row.
                SubtitleText(
                    modifier = Modifier.weight(1.0f, fill = true),
                    singleLine = true,
                    text = bottomName ?: "",
                    color = colorResource(R.color.neutral_label_active),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // Chevron icon inside a filled circle
                Box(
                    modifier = Modifier.padding(vertical = dimensionResource(2131166626))
                        .size(dimensionResource(2131166646))
                        .background(colorResource(2131100734), CircleShape)
                        .padding(8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // This image is decorative, with no content description, and is tinted white.
                    // The box's inner 8dp padding sets its size inside the circle.
                    Image(
                        painter = painterResource(R.drawable.ic_chevron_right),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                }
            }
        }
    }
}

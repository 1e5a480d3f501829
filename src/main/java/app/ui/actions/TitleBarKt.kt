/*
 * Draws a single-row header on an accent background: an optional leading back image, a title that
 * takes the remaining width, and one trailing element. The trailing element is an icon when
 * iconRes is given, otherwise a subtitle if one is given, otherwise nothing. Both trailing choices
 * call onNextClick, and a null callback makes taps do nothing. Colours, sizes and the back image
 * come from resources.
 */
package app.ui.actions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import indicator.IndicatorDot
import typography.StyledText

@Composable
fun TitleBar(
    accentColor: Color,
    title: String,
    iconRes: Int?,
    subtitle: String? = null,
    textColor: Color = Color.Unspecified,
    showFooter: Boolean = true,
    showHeader: Boolean = false,
    onBackPress: () -> Unit,
    onNextClick: (() -> Unit)?
) {
    // The background is applied before the padding, so the accent colour fills the padded area
    // too.
    Row(
        modifier = Modifier
            .background(color = accentColor, shape = RectangleShape)
            .padding(
                horizontal = dimensionResource(2131166626),
                vertical = dimensionResource(2131166658)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back image appears only when showFooter is true, and tapping it calls onBackPress.
        if (showFooter) {
            Image(
                painter = painterResource(2131231539),
                contentDescription = "Journal Back Button",
                modifier = Modifier
                    .size(dimensionResource(2131166642))
                    .clip(CircleShape)
                    .clickable { onBackPress() }
                    .padding(all = dimensionResource(2131166653)),
                colorFilter = ColorFilter.tint(colorResource(2131100693))
            )
        }
        // A weight of 1 with fill lets the title take all space left by the other elements, and
        // text past two lines is ellipsized.
        StyledText(
            modifier = Modifier
                .weight(weight = 1.0f, fill = true)
                .padding(horizontal = dimensionResource(2131166658)),
            text = title,
            color = colorResource(2131100693),
            textSize = dimensionResource(2131167113).value.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        // iconRes takes precedence over subtitle, so a subtitle is shown only when there is no
        // icon.
        if (iconRes != null) {
            Box(
                modifier = Modifier
                    .size(dimensionResource(2131166642))
            ) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = "Journal Back Button",
                    modifier = Modifier
                        .size(dimensionResource(2131166642))
                        .clip(CircleShape)
                        .clickable { onNextClick?.invoke() }
                        .padding(all = dimensionResource(2131166645)),
                    colorFilter = ColorFilter.tint(colorResource(2131100693))
                )
                // When showHeader is set, a small dot is drawn on the icon's top-end corner; the
                // Box lets it overlap the icon.
                if (showHeader) {
                    IndicatorDot(
                        Modifier
                            .size(dimensionResource(2131166658))
                            .clip(CircleShape)
                            .background(color = colorResource(2131100678), shape = RectangleShape)
                            .align(Alignment.TopEnd)
                    )
                }
            }
        } else if (subtitle != null) {
            // The subtitle is clipped to rounded corners before clickable, so its press feedback
            // follows the rounded shape.
            StyledText(
                modifier = Modifier
                    .clip(RoundedCornerShape(dimensionResource(2131166658)))
                    .clickable { onNextClick?.invoke() },
                text = subtitle,
                color = textColor,
                textSize = dimensionResource(2131167110).value.sp
            )
        }
    }
}

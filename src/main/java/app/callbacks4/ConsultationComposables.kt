/*
 * Renders a consultation area: a header row with a title and a "View All" link, above a centred
 * row of three round icon shortcuts. `ConsultationSection` builds each shortcut through
 * `ConsultationItem`, handing each one its own drawable, title string, count and click callback.
 * Each count is drawn as a red badge on the icon's top-right corner. No state is held; counts and
 * callbacks come straight from the caller on every recomposition.
 */
package app.callbacks4

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.quicksand.HeadlineText
import app.quicksand.StyledText
import app.quicksand.SubtitleText
import com.dorrino.b2b.R

/**
 * Only the circular icon reacts to taps; the title below it does not. The badge is drawn in the
 * same `Box` after the image, so it sits on top of the icon.
 */
@Composable
fun ConsultationItem(
    consultationItemIcon: Painter,
    consultationItemTitle: String,
    badgeCount: Int,
    onConsultationItemClick: () -> Unit,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box {
            // The border is applied before the clip, so it is drawn along the circle's edge.
            // Because `clickable` comes after `clip`, the touch ripple stays inside the circle.
            Image(
                painter = consultationItemIcon, contentDescription = "Consultation icon",
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.screenPadding))
                    .border(1.dp, colorResource(R.color.light_grey), CircleShape)
                    .clip(CircleShape)
                    .clickable {
                        onConsultationItemClick()
                    }
            )

            // Top right badge
            if (badgeCount > 0) {
                // The offset moves the badge right by `stdPadding` and up by the same amount, so
                // it straddles the icon's top-right corner instead of sitting fully inside it.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(
                            x = dimensionResource(id = R.dimen.stdPadding),
                            y = -dimensionResource(id = R.dimen.stdPadding)
                        )
                        .size(dimensionResource(id = R.dimen.badgeSize))
                        .clip(CircleShape)
                        .background(colorResource(R.color.red)),
                    contentAlignment = Alignment.Center
                ) {
                    // Counts above 9 are capped to keep the text inside the fixed badge size. For
                    // example, 12 shows "9+", while 9 shows "9".
                    StyledText(
                        bold = true,
                        text = if (badgeCount > 9) "9+" else badgeCount.toString(),
                        color = colorResource(R.color.white)
                    )
                }
            }
        }

        SubtitleText(
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.stdPadding)),
            bold = true,
            text = consultationItemTitle
        )
    }
}

/**
 * The three counts and the first three callbacks map by position to the upcoming-calls, scheduled
 * and messages items. `onViewAllClick` serves only the header link.
 */
@Composable
fun ConsultationSection(
    modifier: Modifier,
    firstCount: Int,
    secondCount: Int,
    thirdCount: Int,
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit,
    onThirdClick: () -> Unit,
    onViewAllClick: () -> Unit,
) {
    // The caller's modifier comes first in the chain. The white background is set before the
    // horizontal padding, so the padded margin is white as well.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white))
            .padding(horizontal = dimensionResource(id = R.dimen.layoutPadding)),
        verticalArrangement = Arrangement.Top
    ) {
        // `SpaceEvenly` puts equal gaps before, between and after the title and the link, so
        // neither is pinned to an edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            HeadlineText(text = stringResource(R.string.consultation_section_title))
            // The "View All" text is upper-cased at runtime and coloured red, and it alone carries
            // the view-all tap handler.
            SubtitleText(
                modifier = Modifier
                    .clickable {
                        onViewAllClick.invoke()
                    },
                bold = true,
                text = stringResource(R.string.View_All).uppercase(),
                color = colorResource(R.color.red)
            )
        }
        // The items are separated by a fixed `itemSpacing` gap and centred as a group, rather than
        // spread across the full width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = R.dimen.layoutPadding)),
            horizontalArrangement = Arrangement.spacedBy(
                dimensionResource(id = R.dimen.itemSpacing),
                Alignment.CenterHorizontally
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ConsultationItem(
                painterResource(id = R.drawable.icon_upcoming_calls),
                stringResource(id = R.string.consultation_upcoming_section_title),
                firstCount,
                onFirstClick
            )
            ConsultationItem(
                painterResource(id = R.drawable.icon_scheduled_calls),
                stringResource(id = R.string.schedule_sub),
                secondCount,
                onSecondClick
            )
            ConsultationItem(
                painterResource(id = R.drawable.icon_messages),
                stringResource(id = R.string.provider_messages_title),
                thirdCount,
                onThirdClick
            )
        }
    }
}

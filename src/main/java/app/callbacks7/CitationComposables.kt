/*
 * Lays out a citations screen: a header with a back icon and title, a divider, then three tappable
 * citation rows, each with its text, an arrow icon and a divider below. Rows take a no-argument
 * callback and never see a string, so the string each tap reports to onCitationItemClick is fixed
 * where citationsScreen builds that row. The caller's padding is applied after the background, so
 * the background colour also covers the padded area.
 */
package app.callbacks7

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorrino.b2b.R
import app.quicksand.BodyText
import components.TitleText

// ===================== COMPOSABLES =====================

@Composable
fun citationItem(
    text: String,
    onClick: () -> Unit,
) {
    // The Column stacks each row with its divider, so the full-width divider sits directly under
    // every entry.
    Column(modifier = Modifier.fillMaxWidth()) {
        // clickable comes before padding, so the tap area includes the padded space around the
        // text and icon.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable { onClick() }
                    .padding(dimensionResource(R.dimen.login_ped)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.bs_christian_title_ped)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f, true) gives the text all the width the icon leaves, so long citations
            // wrap instead of pushing the icon off the row.
            BodyText(
                modifier = Modifier.weight(1f, true),
                text = text,
                color = colorResource(2131100685),
            )
            // The icon has no click handler of its own, so a tap on it falls to the row's
            // clickable; padding after clip insets the drawn image inside the circle.
            Icon(
                painter = painterResource(2131231625),
                contentDescription = "citation arrow icon",
                modifier =
                    Modifier
                        .size(dimensionResource(2131166642))
                        .clip(CircleShape)
                        .padding(dimensionResource(2131166645)),
                tint = colorResource(2131100693),
            )
        }
        // Divider below each entry
        Spacer(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(2131100688), RectangleShape),
        )
    }
}

@Composable
fun citationsScreen(
    paddingValues: PaddingValues,
    onBack: () -> Unit,
    onCitationItemClick: (String) -> Unit,
) {
    // Background before padding makes the colour fill the whole screen, including the insets from
    // paddingValues.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(colorResource(2131100686), RectangleShape)
                .padding(paddingValues),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.bs_christian_title_ped)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131166658)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // clickable sits after clip, so the press feedback is circular, and before padding, so
            // the touch target keeps the full icon size.
            Icon(
                painter = painterResource(2131231539),
                contentDescription = stringResource(2132017514),
                modifier =
                    Modifier
                        .size(dimensionResource(2131166642))
                        .clip(CircleShape)
                        .clickable { onBack() }
                        .padding(dimensionResource(2131166645)),
                tint = colorResource(2131100693),
            )
            // Weight lets the title take the width left after the back icon and the spacing.
            TitleText(Modifier.weight(1f, true), "Citations")
        }
        Spacer(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(2131100689), RectangleShape),
        )
        // Tapping this row reports an empty string to onCitationItemClick.
        citationItem(
            stringResource(R.string.citation1),
            onClick = { onCitationItemClick("") },
        )
        // CitationClickAction is itself a () -> Unit, so it is passed straight in; mode 0 makes it
        // report its fixed non-empty string.
        citationItem(stringResource(R.string.citation2), onClick = CitationClickAction(0, onCitationItemClick))
        // Like the first row, this one reports an empty string.
        citationItem(
            stringResource(R.string.citation3),
            onClick = { onCitationItemClick("") },
        )
    }
}

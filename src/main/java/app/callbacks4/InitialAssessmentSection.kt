/*
 * Draws a tappable card for the initial assessment. The card is an outlined, rounded, white
 * column, and a tap anywhere on it calls onClick. Its top row holds a circular icon, a bold title
 * with an optional subtitle taken from assessmentString, and a tinted chevron. Below that row, a
 * full-width banner shows a string resource in white. Nothing is remembered between compositions,
 * so the output depends only on the two arguments and the app resources.
 */
package app.callbacks4

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorrino.b2b.R
import app.quicksand.SubtitleText
import app.quicksand.StyledText

@Composable
fun InitialAssessmentSection(assessmentString: String?, onClick: () -> Unit) {
    // The border is drawn before the clip, and both use the same corner resource, so the outline
    // and the clipped content share one rounded shape. clickable comes after clip and background,
    // so the press indication stays inside the rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, colorResource(id = 2131099694), RoundedCornerShape(dimensionResource(id = 2131166620)))
            .clip(RoundedCornerShape(dimensionResource(id = 2131166620)))
            .background(colorResource(id = R.color.white))
            .clickable { onClick() }
    ) {
        // Horizontal and vertical insets are applied as two separate padding calls, each taken
        // from its own dimension resource.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = 2131166626))
                .padding(vertical = dimensionResource(id = 2131166630)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_tele_evaluation_indicator),
                contentDescription = "Consultation icon",
                modifier = Modifier
                    .size(dimensionResource(id = 2131166648))
                    .clip(CircleShape)
            )
            // weight(1f) gives this text column all the width left over after the two images,
            // which pushes the chevron to the right edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimensionResource(id = 2131166658))
            ) {
                SubtitleText(text = "Initial Assessment", bold = true)
                // When assessmentString is null, the subtitle line is skipped and the title stands
                // alone.
                assessmentString?.let {
                    StyledText(
                        text = it,
                        color = colorResource(id = R.color.text_color_light)
                    )
                }
            }
            // size comes before padding, so the padding sits inside the fixed size and shrinks the
            // drawn chevron instead of enlarging its box. The tint uses the same color resource as
            // the banner below.
            Image(
                painter = painterResource(id = R.drawable.ic_chevron_right_orange),
                contentDescription = "Initial Assessment view more icon",
                modifier = Modifier
                    .size(dimensionResource(id = 2131166636))
                    .padding(dimensionResource(id = 2131166658))
                    .clip(CircleShape),
                colorFilter = ColorFilter.tint(colorResource(id = 2131100814))
            )
        }
        // The banner spans the card's width. Because the outer column is clipped, the banner's
        // bottom corners follow the card's rounded shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = 2131100814))
                .padding(horizontal = dimensionResource(id = 2131166620))
                .padding(vertical = dimensionResource(id = 2131166645))
        ) {
            StyledText(
                text = stringResource(id = R.string.initial_assessment_grey_box_text),
                color = colorResource(id = R.color.white)
            )
        }
    }
}

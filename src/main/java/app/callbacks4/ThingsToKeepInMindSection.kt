/*
 * Draws a tappable card whose whole area calls onClick. The card is an outlined, rounded, white
 * column holding a single row: a circular clinician icon, a fixed bold title with a fixed
 * subtitle, and a tinted chevron. The layout matches the top row of InitialAssessmentSection, but
 * this card takes no text argument and has no banner underneath.
 */
package app.callbacks4

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.unit.dp
import com.dorrino.b2b.R
import app.quicksand.SubtitleText
import app.quicksand.StyledText

@Composable
fun ThingsToKeepInMindSection(onClick: () -> Unit) {
    // The border comes before the clip with the same corner resource, so the outline matches the
    // clipped shape. clickable comes last, which keeps the press indication inside the rounded
    // corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, colorResource(id = 2131099694), RoundedCornerShape(dimensionResource(id = 2131166620)))
            .clip(RoundedCornerShape(dimensionResource(id = 2131166620)))
            .background(colorResource(id = R.color.white))
            .clickable { onClick() }
    ) {
        // Horizontal and vertical padding come from two separate dimension resources.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = 2131166626))
                .padding(vertical = dimensionResource(id = 2131166630)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_tele_consultation_clincian),
                contentDescription = "Consultation icon",
                modifier = Modifier
                    .size(dimensionResource(id = 2131166648))
                    .clip(CircleShape)
            )
            // weight(1f) lets the text take all width not used by the two images, which keeps the
            // chevron against the right edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimensionResource(id = 2131166658))
            ) {
                SubtitleText(text = "Things To Keep In Mind", bold = true)

                // The subtitle here is always shown and its text is fixed, unlike the optional
                // subtitle in the assessment card.
                StyledText(
                    text = "Prepare for your first session",
                    color = colorResource(id = R.color.text_color_light)
                )
            }
            // The chevron's contentDescription repeats the subtitle text, so accessibility
            // services announce that phrase for the icon. size comes before padding, so the
            // padding shrinks the drawn icon inside its fixed box.
            Image(
                painter = painterResource(id = R.drawable.ic_chevron_right_orange),
                contentDescription = "Prepare for your first session",
                modifier = Modifier
                    .size(dimensionResource(id = 2131166636))
                    .padding(dimensionResource(id = 2131166658))
                    .clip(CircleShape),
                colorFilter = ColorFilter.tint(colorResource(id = 2131100814))
            )
        }
    }
}

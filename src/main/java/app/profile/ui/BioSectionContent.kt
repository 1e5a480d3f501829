/*
 * Draws a full-width card with a rounded border and horizontal padding around content supplied by
 * the caller. A placeholder text sits beneath that content whenever the state's userEnteredBio
 * text is empty. The placeholder and the content share one Box, and the content is drawn after the
 * placeholder, so it is layered on top of the hint.
 */
package app.profile.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import typography.appFontFamily
import com.dorrino.b2b.components.profileRevamp.model.ProfileCommunityState

@Composable
fun BioSectionContent(
    state: ProfileCommunityState,
    content: @Composable () -> Unit
) {
    // One dimension resource shapes both the clip and the border, so the border follows the
    // clipped corners. The border reuses the placeholder's color.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(2131166658)))
            .border(1.dp, colorResource(2131100691), RoundedCornerShape(dimensionResource(2131166658)))
            .padding(horizontal = dimensionResource(2131166620))
    ) {
        // The top and bottom spacers share the horizontal padding's dimension, so the content gets
        // the same inset on all four sides.
        Spacer(modifier = Modifier.height(dimensionResource(2131166620)))
        Box(modifier = Modifier.fillMaxWidth()) {
            // Placeholder drawn under the text field while the bio is empty
            if (state.userEnteredBio.text.isEmpty()) {
                // The font size reuses a dimension resource's numeric value as sp, so a 14dp
                // resource gives 14sp text. Turning off includeFontPadding removes the platform's
                // extra top and bottom font padding.
                Text(
                    text = stringResource(2132019937),
                    color = colorResource(2131100691),
                    fontSize = dimensionResource(2131167102).value.sp,
                    fontFamily = appFontFamily,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )
            }
            // The content is composed whether or not the bio is empty, so only the placeholder
            // appears and disappears as the text changes.
            content()
        }
        Spacer(modifier = Modifier.height(dimensionResource(2131166620)))
    }
}

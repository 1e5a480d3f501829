/*
 * Renders the course-removal screen from a CustomDashboardRemovalState: an illustration at the
 * top, a scrollable headline and message with one tappable phrase in the middle, and a full-width
 * removal button pinned at the bottom. The caller supplies the state, both callbacks and the
 * enabled flag, so this composable keeps no state of its own beyond the scroll position. A tap on
 * the phrase goes to onLinkClick and a tap on the button's modifier goes to onRemoveClick.
 */
package components.dashboard.customremoval

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.quicksand.ClickablePhraseText
import app.quicksand.HeadlineText
import com.dorrino.b2b.R
import ui.buttons.SecondaryButton

@Composable
fun CustomDashboardRemovalContent(
    paddingValues: PaddingValues,
    customDashboardRemovalState: CustomDashboardRemovalState,
    onLinkClick: () -> Unit,
    onRemoveClick: () -> Unit,
    enabled: Boolean,
) {
    // The scaffold padding is applied after the background, so the background colour also fills
    // the padded area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.neutral_light))
            .padding(paddingValues)
    ) {
        // The banner has a fixed height, and ContentScale.Inside only shrinks the drawable to fit
        // without ever enlarging it, so a small drawable keeps its own size and is centred.
        Image(
            painter = painterResource(id = customDashboardRemovalState.image),
            contentDescription = "No Mood Data available for Pie Chart",
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.removal_image_height)),
            contentScale = ContentScale.Inside
        )
        // weight(1f) gives this column all the height left after the image and the button, and
        // verticalScroll lets a long message scroll inside that space while the button stays on
        // screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = dimensionResource(id = R.dimen.removal_content_padding))
        ) {
            HeadlineText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(id = R.dimen.removal_content_padding)),
                text = stringResource(customDashboardRemovalState.title),
            )
            // The message comes from a string resource, while the phrase is a literal string taken
            // from the state; both are passed to ClickablePhraseText along with onLinkClick as its
            // tap callback.
            ClickablePhraseText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(id = R.dimen.removal_section_spacing)),
                text = stringResource(customDashboardRemovalState.fullMessage),
                clickablePhrase = customDashboardRemovalState.clickablePhrase,
                onClick = onLinkClick,
            )
        }
        // Both paddings are applied before height, so removal_button_height sets the button's own
        // height and all the spacing sits outside it.
        SecondaryButton(
            // The click is handled on the modifier and is only active while the flag is off
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.removal_content_padding))
                .padding(
                    top = dimensionResource(id = R.dimen.removal_section_spacing),
                    bottom = dimensionResource(id = R.dimen.removal_content_padding)
                )
                .height(dimensionResource(id = R.dimen.removal_button_height))
                .clickable(enabled = !enabled) { onRemoveClick() },
            buttonText = stringResource(R.string.remove_navigation),
            enabled = enabled,
        )
    }
}

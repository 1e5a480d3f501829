/*
 * Defines two composables for an onboarding screen. showInfoCard draws a bordered, clickable card
 * holding a full-width image, a header row ending in a tinted forward arrow, and a body subtitle.
 * showGreeting lays out a white, vertically scrollable column with two headlines followed by two
 * such cards. The first card invokes the navigation action and the second invokes the dispatcher.
 * All spacing and sizes come from dimension resources.
 */
package app.zenlemex

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.journal.ui.ScreenActionLambda2
import app.quicksand.CheckableText
import app.quicksand.HeadlineText
import app.quicksand.SubtitleText
import androidx.compose.ui.res.dimensionResource
import app.ui.actions.ActionDispatcher2
import com.dorrino.b2b.R

/**
 * icon is loaded as an ImageBitmap, so it must refer to a raster image resource rather than a
 * vector drawable.
 */
@Composable
fun showInfoCard(icon: Int, header: String, body: String, onClick: () -> Unit) {
    // Modifier order matters here. Padding comes before the border, so the outline sits inside
    // that margin. clickable comes after, so taps register only within the bordered area. The
    // corner radius reuses the padding dimension.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(2131166626))
            .border(
                1.dp,
                colorResource(R.color.colorInfoCardBackground),
                RoundedCornerShape(dimensionResource(2131166626))
            )
            .clickable { onClick() }
    ) {
        // FillWidth scales the image to the card's width and lets its height follow the image's
        // aspect ratio.
        Image(
            bitmap = ImageBitmap.imageResource(icon),
            contentDescription = "$header image",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
        // SpaceBetween pushes the arrow to the row's far end. Top alignment keeps it level with
        // the first line of a header that wraps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(2131166626)),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            CheckableText(
                bold = true,
                text = header
            )
            // Size is applied before padding, so the padding shrinks the drawn arrow inside the
            // fixed square rather than enlarging it.
            Image(
                painter = painterResource(R.drawable.ic_arrow_forward_24px),
                contentDescription = "$header chevron",
                modifier = Modifier
                    .size(dimensionResource(2131166636))
                    .padding(dimensionResource(2131166658)),
                colorFilter = ColorFilter.tint(colorResource(R.color.colorInfoCardTitle))
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(2131166658)))
        SubtitleText(
            modifier = Modifier.padding(horizontal = dimensionResource(2131166626)),
            text = body
        )
        Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
    }
}

/**
 * Background is applied after verticalScroll, so the white fill covers the scrolled content.
 * Padding is applied last, so the content is inset inside that fill.
 */
@Composable
fun showGreeting(firstName: String, navigation: ScreenActionLambda2, dispatcher: ActionDispatcher2) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(Color.White, RectangleShape)
            .padding(dimensionResource(2131166636))
    ) {
        // firstName is substituted into the subtitle string's format argument.
        HeadlineText(text = stringResource(R.string.screen_onboarding_subtitle, firstName))
        Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
        HeadlineText(text = stringResource(R.string.screen_onboarding_title))
        Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
        // Each card's onClick calls its action with no arguments; the cards themselves keep no
        // state.
        showInfoCard(
            icon = R.drawable.img_intro_card_one,
            header = stringResource(R.string.screen_onboarding_track_symptom),
            body = stringResource(R.string.screen_onboarding_track_symptom_body),
            onClick = { navigation() }
        )
        Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
        showInfoCard(
            icon = R.drawable.img_intro_card_two,
            header = stringResource(R.string.screen_onboarding_analyze_trends),
            body = stringResource(R.string.screen_onboarding_analyze_trends_body),
            onClick = { dispatcher() }
        )
    }
}

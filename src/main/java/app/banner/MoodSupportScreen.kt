/*
 * Draws a panel with only its top corners rounded, containing a header with a close icon, a
 * full-width picture, a bold heading and description, a divider and an action button. The
 * callbacks run only on taps: the header's close icon runs onContinue and the button runs
 * navigation. Whatever either callback returns is ignored.
 */
package app.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import app.quicksand.BodyText
import app.quicksand.HeadingText
import app.ui.button.ActionButton
import com.dorrino.b2b.R

object MoodSupportScreen {

    @Composable
    fun ShowMoodSupportContent(
        navigation: () -> Any?,
        onContinue: () -> Any?
    ) {
        // Clip comes before background, so the fill follows the rounded top corners while the
        // bottom corners stay square.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = dimensionResource(R.dimen.text_16),
                        topEnd = dimensionResource(R.dimen.text_16)
                    )
                )
                .background(colorResource(R.color.primary_background), RectangleShape)
        ) {
            // The close icon is wired to onContinue, so closing the header and continuing share
            // one callback.
            ScreenHeader(
                label = stringResource(R.string.how_are_you_feel),
                onCloseClick = onContinue
            )
            // The picture spans the full width and, unlike the texts below it, has no side
            // padding.
            Image(
                painter = painterResource(R.drawable.mood_support_icon),
                contentDescription = stringResource(2132019598),
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillHeight
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.text_16)))
            HeadingText(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.text_16)),
                isBold = true,
                text = stringResource(R.string.deboarding_support_title)
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.text_12)))
            BodyText(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.text_16)),
                text = stringResource(R.string.deboarding_support_desc)
            )
            // The divider after this spacer has no side padding, so it runs edge to edge while the
            // texts above it are inset.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.text_16)))
            // One-pixel divider above the button
            Box(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(colorResource(2131100689), RectangleShape)
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.text_12)))
            // Taps come from the clickable modifier added here, which calls navigation. widthIn
            // sets only a lower bound, so a long label can widen the button.
            ActionButton(
                modifier = Modifier
                    .widthIn(min = dimensionResource(2131166624))
                    .align(Alignment.CenterHorizontally)
                    .clickable { navigation() },
                text = stringResource(R.string.see_options)
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.text_16)))
        }
    }

    /** The sheet's title row: [label] in bold and a close icon at the end running [onCloseClick]. */
    @Composable
    private fun ScreenHeader(label: String, onCloseClick: () -> Any?) {
        // Padding applies on all four sides, so the title and icon sit inset from the panel edges.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.text_16)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes the heading fill the row except for the icon, which keeps the icon
            // pinned to the end even when the label is short.
            HeadingText(modifier = Modifier.weight(1f), isBold = true, text = label)
            // clickable follows size, so the tap target is exactly the icon's square with no extra
            // touch margin.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.close),
                modifier = Modifier
                    .size(dimensionResource(R.dimen.text_16))
                    .clickable { onCloseClick() }
            )
        }
    }
}

/*
 * Builds a full-width screen column from flags and strings: an optional back row, an optional
 * remote image row, a header, then one body text block. The flags depend on each other: showLogo
 * hides the back row, and showSupport only takes effect inside that back row. Both optional
 * callbacks go through a remembered click handler instead of being called directly.
 */
package login.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.clicks.rememberClickHandler
import app.quicksand.BodyText
import components.CaptionText
import components.HeaderText
import app.quicksand.LabelText
import components.MixedStyleText
import images.RemoteImage

@Composable
fun DeeplinkScreen(
    imageUrl: String = "",
    showBack: Boolean,
    showLogo: Boolean = false,
    onBack: (() -> Unit)?,
    showSupport: Boolean = false,
    onSupport: (() -> Unit)? = null,
    headerText: String,
    titleText: String? = null,
    subtitleText: String? = null,
    boldSubtitleText: String? = null
) {
    // Remembered across recompositions; onBack and onSupport are both wrapped by it, so whatever
    // it adds around a click applies to both buttons.
    val clickHandler = rememberClickHandler()
    // Sections appear in a fixed order: back row, image row, header, body. Each optional section
    // brings its own trailing spacer, so a hidden section leaves no gap.
    Column(modifier = Modifier.fillMaxWidth()) {
        // Back button row, with an optional support button at the other end
        if (showBack && !showLogo) {
            // Reached only when showBack is true and showLogo is false. Setting showLogo therefore
            // removes the back row, and with it the support button, even when showBack is set.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The back icon is always drawn. With a null onBack it stays visible but does not
                // respond to taps.
                var backModifier: Modifier = Modifier.size(dimensionResource(2131166642))
                if (onBack != null) {
                    // indication = null removes the press feedback. The interaction source is
                    // remembered so the same instance persists across recompositions.
                    backModifier = backModifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { clickHandler(onBack) }
                    )
                }
                Image(
                    painter = painterResource(2131231558),
                    contentDescription = "Go back",
                    modifier = backModifier
                )
                if (showSupport) {
                    // The clip is applied before the background so the fill follows the rounded
                    // corners. SpaceBetween places this pill at the end opposite the back icon.
                    var supportModifier: Modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(2131166642)))
                        .background(colorResource(2131100687))
                    if (onSupport != null) {
                        // Unlike the back icon, this keeps the default press indication. Padding
                        // is added after clickable, so the padded area also responds to taps.
                        supportModifier = supportModifier.clickable { clickHandler(onSupport) }
                    }
                    Row(
                        modifier = supportModifier.padding(
                            vertical = dimensionResource(2131166645),
                            horizontal = dimensionResource(2131166658)
                        )
                    ) {
                        Image(
                            painter = painterResource(2131231812),
                            contentDescription = "Support button",
                            modifier = Modifier
                                .height(dimensionResource(2131166636))
                                .padding(dimensionResource(2131166645)),
                            colorFilter = ColorFilter.tint(colorResource(2131100693))
                        )
                        Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
                        LabelText(text = stringResource(2132019756))
                    }
                }
            }
            Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
        }

        // isBlank treats an empty or whitespace-only URL as absent. With the default URL, this row
        // and its spacer are both skipped.
        if (!imageUrl.isBlank()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RemoteImage(imageUrl, "deeplink image", Modifier.size(dimensionResource(2131166642)))
                // The caption and logo exist only inside this row. So showLogo with a blank
                // imageUrl shows neither the logo nor the back row.
                if (showLogo) {
                    CaptionText(
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(2131166626))
                            .wrapContentWidth(),
                        text = stringResource(2132019980),
                        letterSpacing = 1.2.sp
                    )
                    Image(
                        painter = painterResource(2131231532),
                        contentDescription = "Vantelo Logo",
                        modifier = Modifier.size(dimensionResource(2131166642))
                    )
                }
            }
            Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
        }

        HeaderText(Modifier.fillMaxWidth(), headerText)
        Spacer(modifier = Modifier.size(dimensionResource(2131166658)))
        // A non-null subtitleText takes priority and titleText is then ignored. With titleText
        // "A", subtitleText "B" and a null boldSubtitleText, MixedStyleText gets "B" with an empty
        // bold part. With subtitleText null, BodyText shows "A", and a null titleText renders as
        // empty text.
        if (subtitleText == null) {
            BodyText(modifier = Modifier.fillMaxWidth(), text = titleText ?: "")
        } else {
            MixedStyleText(
                Modifier.fillMaxWidth(),
                subtitleText,
                boldSubtitleText ?: "",
                textAlign = TextAlign.Start
            )
        }
    }
}

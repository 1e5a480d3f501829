/*
 * Renders a full-screen premium benefits page in Jetpack Compose and exposes it through a static
 * entry point that runs BenefitsScreenContent via callComposable. The page stacks a scrollable
 * column (header image with overlaid title, a benefits heading, and four benefitItem rows in a
 * rounded card) beneath a footer pinned to the bottom. The footer holds the call-to-action button
 * and the expiry line. The only inputs are the expiry text and an optional click callback, invoked
 * through a safe call, so a null callback makes the button do nothing. Every other string, image,
 * colour and size comes from resources.
 */
package app.callbacks2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.dialogs.FilledButton
import app.quicksand.ParagraphText as QuicksandBodyText
import app.quicksand.DescriptionText as QuicksandItemText
import app.quicksand.SubtitleText as QuicksandSubtitleText
import app.quicksand.NormalWithBoldText as QuicksandText
import app.quicksand.HeadlineText as QuicksandTitleText
import com.dorrino.b2b.R

/**
 * BenefitsScreenContent - Full-screen benefits content with a scrollable body and a footer
 * holding the call-to-action button and the expiry text.
 *
 * @param expiryText Text shown next to the expiry label in the footer
 * @param onCTAClick Click action for the call-to-action button
 */
@Composable
fun BenefitsScreenContent(
    expiryText: String,
    onCTAClick: (() -> Unit)?
) {
    // The Box aligns its children to BottomCenter. The scrolling column fills the Box and sits
    // underneath, while the footer column declared after it is drawn on top at the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.BottomCenter
    ) {
        // verticalScroll comes before padding, so the bottom padding becomes part of the scrolled
        // content. That extra space at the end is what lets the last benefit be scrolled up out
        // from under the footer, provided it is at least as tall as the footer.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = dimensionResource(id = 2131165187))
        ) {
            // Header Section
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Background header asset
                Image(
                    painter = painterResource(R.drawable.acb),
                    contentDescription = "Header asset",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )

                // Header text content
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // This column follows the Image inside the header Box, so its white texts are
                    // drawn over the image and centred by the Box.
                    QuicksandTitleText(
                        Modifier.fillMaxWidth(),
                        stringResource(id = R.string.acb_header_1),
                        Color.White,
                        TextAlign.Center
                    )

                    Spacer(modifier = Modifier.size(dimensionResource(id = 2131166626)))

                    // Subtitle
                    QuicksandBodyText(
                        Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.acb_header_2),
                        color = Color.White,
                        textAlign = TextAlign.Center
                    )
                }
            }

            // Separates the header from the benefits section. The same dimension also serves as
            // the section's horizontal padding, the card's inner padding and the gap between
            // items.
            Spacer(modifier = Modifier.size(dimensionResource(id = 2131166636)))

            // The horizontal padding insets the heading row and the card from the screen edges. In
            // the card, clip precedes background so the dark fill follows the rounded corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = 2131166636))
            ) {
                // Benefits Header with icons
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Left header icon
                    Image(
                        painter = painterResource(id = 2131232351),
                        contentDescription = "Benefits header icon 1",
                        modifier = Modifier.height(dimensionResource(id = 2131166633))
                    )

                    // Header text
                    QuicksandSubtitleText(
                        Modifier.padding(horizontal = dimensionResource(id = 2131166626)),
                        true,
                        stringResource(id = R.string.acb_header_3),
                        colorResource(id = R.color.white)
                    )

                    // Right header icon (flipped)
                    Image(
                        painter = painterResource(id = 2131232351),
                        contentDescription = "Benefits header icon 2",
                        modifier = Modifier
                            .height(dimensionResource(id = 2131166633))
                            .scale(scaleX = -1f, scaleY = 1f) // Flip horizontally
                    )
                }

                Spacer(modifier = Modifier.size(dimensionResource(id = 2131166626)))

                // Benefits List Container
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(dimensionResource(id = 2131166626)))
                        .background(colorResource(id = R.color.black_secondary))
                        .padding(dimensionResource(id = 2131166636))
                ) {
                    // Benefit Item 1
                    benefitItem(1)

                    // Spacers sit only between items, so the gap below the fourth item comes from
                    // the card's own padding.
                    Spacer(modifier = Modifier.size(dimensionResource(id = 2131166636)))

                    // Benefit Item 2
                    benefitItem(2)

                    Spacer(modifier = Modifier.size(dimensionResource(id = 2131166636)))

                    // Benefit Item 3
                    benefitItem(3)

                    Spacer(modifier = Modifier.size(dimensionResource(id = 2131166636)))

                    // Benefit Item 4
                    benefitItem(4)
                }
            }
        }

        // Footer Section
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = dimensionResource(id = 2131166636))
        ) {
            // Call-to-Action Button
            FilledButton(
                text = stringResource(id = R.string.continue_on_premium),
                onClick = { onCTAClick?.invoke() },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.green_premium)
                ),
                textColor = Color.White
            )

            // Spacer
            Spacer(modifier = Modifier.size(dimensionResource(id = 2131166620)))

            // Expiry Message
            QuicksandText(
                Modifier.fillMaxWidth(),
                stringResource(id = 2132019848),
                expiryText,
                dimensionResource(id = 2131167104).value.sp,
                textAlign = TextAlign.Center
            )

            // The expiry text above takes its font size from a dimension's raw number re-read as
            // sp, so a 12dp value becomes 12.sp and follows the user's font scale. The footer's
            // white background also covers this bottom spacer, hiding the scrolled content behind
            // it.
            Spacer(modifier = Modifier.size(dimensionResource(id = 2131166636)))
        }
    }
}

/**
 * Single benefit row: icon followed by its description.
 *
 * @param itemNumber Position of the benefit; any value other than 1, 2 or 3 shows the fourth benefit
 */
@Composable
fun benefitItem(
    itemNumber: Int
) {
    // CenterVertically keeps the icon and the text centred against each other, whichever is
    // taller.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and the text are picked by the same itemNumber, so each row pairs one image
        // with its matching string. itemNumber also goes into the content description, for example
        // "Benefits icon 2".
        Image(
            painter = painterResource(
                id = when (itemNumber) {
                    1 -> 2131232347
                    2 -> 2131232348
                    3 -> 2131232349
                    else -> 2131232350
                }
            ),
            contentDescription = "Benefits icon $itemNumber",
            modifier = Modifier.size(dimensionResource(id = 2131166646))
        )

        // Modifier.weight(1f) on the text below gives it all the width left after the fixed-size
        // icon and this spacer, so long text wraps instead of pushing the icon aside.
        Spacer(modifier = Modifier.size(dimensionResource(id = 2131166636)))

        // Text content with weight
        QuicksandItemText(
            Modifier.weight(1f),
            text = when (itemNumber) {
                1 -> stringResource(id = R.string.acb_item_1)
                2 -> stringResource(id = R.string.acb_item_2)
                3 -> stringResource(id = R.string.acb_item_3)
                else -> stringResource(id = R.string.acb_item_4)
            },
            color = colorResource(id = R.color.white)
        )
    }
}

/** The benefits page in the compiled form the selling screen's content calls. */
object BenefitsScreen {

    @JvmStatic
    fun benefitsContent(expiryText: String, onCTAClick: (() -> Unit)?, composer: Composer, changed: Int) {
        // expiryText and onCTAClick are forwarded unchanged to BenefitsScreenContent, inside the
        // lambda given to callComposable with this composer.
        callComposable(composer) { BenefitsScreenContent(expiryText, onCTAClick) }
    }
}

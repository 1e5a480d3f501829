/*
 * Shows a full-width modal card with a cropped header image, a heading, two description
 * paragraphs, a three-item bullet list and one action button, all loaded from resources. The
 * caller owns both exits. onDismissRequest fires when the dialog itself is dismissed, such as by a
 * back press or an outside tap. The button only calls onButtonClick, so closing the dialog after
 * that tap is up to the caller removing it from composition.
 */
package app.logout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.quicksand.DescriptionText
import app.quicksand.HeadingText
import app.ui.button.ActionButton
import app.ui.dimens.getAndroidOrComposeDimens
import app.ui.list.BulletList

@Composable
fun InformationDialog(
    onDismissRequest: () -> Unit,
    onButtonClick: () -> Unit
) {
    // Turning off usePlatformDefaultWidth lets the card span the window width, minus its own
    // horizontal padding, instead of the platform's narrower dialog width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Padding comes before background, so the white rounded card is drawn inside the
        // horizontal inset rather than under it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 2131166636.getAndroidOrComposeDimens())
                .background(Color.White, RoundedCornerShape(2131166626.getAndroidOrComposeDimens())),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only the top corners are clipped, using the card's own corner dimension, so the
            // image follows the card's rounded top edge instead of covering it. Crop fills the
            // fixed height by trimming any overflow.
            Image(
                painter = painterResource(2131230964),
                contentDescription = stringResource(2132019481),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2131166617.getAndroidOrComposeDimens())
                    .clip(
                        RoundedCornerShape(
                            topStart = 2131166626.getAndroidOrComposeDimens(),
                            topEnd = 2131166626.getAndroidOrComposeDimens()
                        )
                    ),
                contentScale = ContentScale.Crop
            )

            // Heading, paragraphs and list share one padded column, so their left edges line up.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(2131166626.getAndroidOrComposeDimens())
            ) {
                HeadingText(Modifier.fillMaxWidth(), text = stringResource(2132018910))
                DescriptionText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 2131166658.getAndroidOrComposeDimens()),
                    text = stringResource(2132018909),
                    color = colorResource(2131100692)
                )
                DescriptionText(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 2131166658.getAndroidOrComposeDimens()),
                    true,
                    stringResource(2132018911)
                )
                // The text size reuses the dimension's numeric value as sp, so a 14.dp dimension
                // would give 14.sp. The list is indented by the same dimension as its top gap.
                BulletList(
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 2131166658.getAndroidOrComposeDimens(),
                            start = 2131166658.getAndroidOrComposeDimens()
                        ),
                    listOf(
                        stringResource(2132019478),
                        stringResource(2132019479),
                        stringResource(2132019480)
                    ),
                    colorResource(2131100692),
                    2131167102.getAndroidOrComposeDimens().value.sp
                )
            }

            // The two padding calls add up: vertical spacing first, then a horizontal inset
            // matching the card's outer padding.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 2131166626.getAndroidOrComposeDimens(),
                        bottom = 2131166636.getAndroidOrComposeDimens()
                    )
                    .padding(horizontal = 2131166636.getAndroidOrComposeDimens())
            ) {
                // The click handler sits on the modifier, so the whole full-width, fixed-height
                // button is tappable, and tapping it does not dismiss the dialog.
                ActionButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2131166646.getAndroidOrComposeDimens())
                        .clickable { onButtonClick() },
                    text = stringResource(2132017974)
                )
            }
        }
    }
}

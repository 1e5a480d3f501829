/*
 * Renders the body of a date-of-birth confirmation card: a white, rounded column with a headline
 * built from the given date string, a caption saying the value cannot be changed once saved, and
 * two full-width buttons stacked below. It keeps no state of its own. A tap on confirm calls
 * onConfirmClick and a tap on cancel calls onCancelClick, so the caller decides what each choice
 * does and when the card goes away. No Dialog wrapper is applied here, so the caller must host the
 * content.
 */
package app.dialog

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.quicksand.CaptionText
import components.HeadlineText
import buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import profile.revamp.navigation.ProfileRetryAction
import profile.revamp.navigation.ProfileRevampNoArgCallback

@Composable
fun DateOfBirthConfirmationContent(
    dateOfBirth: String,
    onConfirmClick: ProfileRetryAction,
    onCancelClick: ProfileRevampNoArgCallback
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(dimensionResource(id = 2131166636))
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The date is inserted verbatim between the fixed prefix and a closing period, with no
        // parsing or formatting, so the caller must pass text already in display form.
        val dateofbirthText = buildString { append("Please confirm that your date of birth is ").append(dateOfBirth).append('.')}
        // No bottom padding is set here because the caption below pads all four sides, which gives
        // the gap between the two texts.
        HeadlineText(
            modifier = Modifier.padding(
                start = dimensionResource(id = 2131166626),
                top = dimensionResource(id = 2131166626),
                end = dimensionResource(id = 2131166626),
            ),
            true,
            text = dateofbirthText
        )
        CaptionText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = 2131166626)),
            text = "Your date of birth is an important information of your profile. Once saved, it cannot be changed later."
        )
        // The two padding calls add up: top and bottom spacing first, then horizontal insets, all
        // outside the buttons.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(id = 2131166658),
                    bottom = dimensionResource(id = 2131166636)
                )
                .padding(horizontal = dimensionResource(id = 2131166636))
        ) {
            // The click is caught by Modifier.clickable, and the lambda calls the callback again
            // on every tap.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = 2131166646))
                    .clickable { onConfirmClick() },
                text = "YES, CONFIRM"
            )
            // The top padding comes after height, so the gap above this button is taken from its
            // fixed height rather than added to it.
            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = 2131166646))
                    .padding(top = dimensionResource(id = 2131166626))
                    .clickable { onCancelClick() },
                text = "NO, CANCEL",
                textColor = colorResource(id = 2131100678),
                isLoading = false
            )
        }
    }
}

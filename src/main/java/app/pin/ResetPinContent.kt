/*
 * Builds the PIN-error panel as a composable lambda for a caller to emit later, with the same
 * outer box, image and centered column layout as the forgot-PIN panel. Under the headline it adds
 * a caption, then a row of two buttons: a filled text button whose click runs `activity`, and a
 * secondary button whose clickable modifier runs `callbacks`. Both button labels are upper-cased
 * before display, and nothing is remembered between compositions.
 */
package app.pin

import com.dorrino.b2b.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import texts.CaptionText as captionText
import components.HeadlineText as headlineText
import app.ui.buttons.buttonText
import app.ui.buttons.secondaryButton
import com.dorrino.b2b.components.lock.activity.DismissForgotPinFunction
import com.dorrino.b2b.components.lock.activity.LogoutUserFunction

/**
 * The outer modifier applies padding before background, so the padded margin around the panel
 * stays uncolored.
 */
public fun ResetPinContent(
    activity: DismissForgotPinFunction,
    callbacks: LogoutUserFunction,
): @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.buttons))
            .background(colorResource(2131100873)),
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The image is decorative, with no content description. Fit keeps its aspect ratio
            // inside the full width and the fixed height.
            Image(
                painter = painterResource(R.drawable.ic_confused_emoji),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.headlineLarge)),
                contentScale = ContentScale.Fit,
            )
            Column(
                modifier = Modifier.padding(dimensionResource(2131166626)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                headlineText(
                    Modifier.fillMaxWidth(),
                    true,
                    stringResource(R.string.pin_error_title),
                )
                Spacer(Modifier.height(dimensionResource(2131166658)))
                captionText(
                    Modifier.fillMaxWidth(),
                    text = stringResource(R.string.pin_error_message),
                )
                // Unlike the other spacers, this gap is a fixed 24 dp and does not follow any
                // dimension resource.
                Spacer(Modifier.height(24.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131166646))) {
                    // Kotlin's `uppercase()` uses the invariant locale, so the label casing does
                    // not change with the device language. Unlike the forgot-PIN panel's primary
                    // button, this one is given no corner radius.
                    buttonText(
                        modifier = Modifier
                            .widthIn(min = dimensionResource(2131166621))
                            .height(dimensionResource(2131166646)),
                        text = stringResource(R.string.pin_button_update).uppercase(),
                        backgroundColor = colorResource(R.color.positive_button_bg),
                        disabledBackgroundColor = colorResource(R.color.disabled_button_bg),
                        maxLines = 1,
                        onClick = activity,
                    )
                    // The click handler sits in a clickable modifier after the height and width
                    // modifiers, so the tappable area is the sized button. The row's horizontal
                    // gap reads the same dimension as this height.
                    secondaryButton(
                        modifier = Modifier
                            .height(dimensionResource(2131166646))
                            .widthIn(min = dimensionResource(2131166621))
                            .clickable { callbacks() },
                        text = stringResource(R.string.pin_button_logout).uppercase(),
                        cornerRadius = dimensionResource(R.dimen.buttons),
                    )
                }
                Spacer(Modifier.height(dimensionResource(2131166658)))
            }
        }
    }
}

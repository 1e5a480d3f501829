/*
 * Builds the forgot-PIN panel as a composable lambda instead of drawing it directly, so a caller
 * can hold the content and emit it later inside its own composition. The returned block lays out a
 * colored box. Inside it, a full-width image sits above a centered column with a headline and a
 * row of two buttons. The first button takes `activity` directly as its onClick, while the second
 * runs `callbacks` through a clickable modifier. No state is kept, and each string, color and size
 * is read from resources every time the block composes.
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
import components.HeadlineText as headlineText
import app.ui.buttons.primaryButton
import app.ui.buttons.secondaryButton
import com.dorrino.b2b.components.lock.activity.ForgotPinPrimaryFunction
import com.dorrino.b2b.components.lock.activity.ForgotPinSecondaryFunction

/**
 * The outer box applies padding before background, so the color covers only the area inside the
 * margin, not the full width.
 */
public fun ForgotPinContent(
    activity: ForgotPinPrimaryFunction,
    callbacks: ForgotPinSecondaryFunction,
): @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.buttons))
            .background(colorResource(2131100873)),
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // A null content description marks the image as decorative for accessibility services.
            // Fit scales it to lie within the full width and fixed height without cropping,
            // keeping its aspect ratio.
            Image(
                painter = painterResource(2131232295),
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
                val s2 = stringResource(R.string.pin_forgot_pin_title)
                headlineText(
                    Modifier.fillMaxWidth(),
                    true,
                    s2,
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.buttons)))
                // The gap between the buttons reads the same dimension resource as both buttons'
                // height, so changing that resource changes both.
                Row(horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131166646))) {
                    val s2_2 = stringResource(R.string.pin_forgot_reset)
                    // Enabled and disabled background colors are resolved up front and handed to
                    // the primary button. Its corner radius comes from the same dimension as the
                    // outer padding.
                    var positive_button_bg = R.color.positive_button_bg
                    var obj2 = colorResource(positive_button_bg)
                    var disabled_button_bg = R.color.disabled_button_bg
                    var obj3 = colorResource(disabled_button_bg)
                    var buttons = R.dimen.buttons
                    var obj_1 = dimensionResource(buttons)
                    primaryButton(
                        modifier = Modifier
                            .widthIn(min = dimensionResource(2131166621))
                            .height(dimensionResource(2131166646)),
                        text = s2_2,
                        backgroundColor = obj2,
                        disabledBackgroundColor = obj3,
                        maxLines = 1,
                        onClick = activity,
                        cornerRadius = obj_1,
                    )
                    val s2_3 = stringResource(2132020000)
                    // This button's click comes from a clickable modifier placed after the size
                    // modifiers, so the tappable area matches the sized button.
                    secondaryButton(
                        modifier = Modifier
                            .height(dimensionResource(2131166646))
                            .widthIn(min = dimensionResource(2131166621))
                            .clickable { callbacks() },
                        text = s2_3,
                        cornerRadius = dimensionResource(R.dimen.buttons),
                    )
                }
                Spacer(Modifier.height(dimensionResource(2131166658)))
            }
        }
    }
}

/*
 * Lays out an explanatory card in a white rounded column. It shows a title and a fixed body text.
 * When a session model is given, it adds a bold line with the provider and the formatted
 * date-time, plus the expiry text if that is present and not blank. Two equal-width buttons at the
 * bottom run the dismiss and confirm callbacks the caller supplies, so closing the dialog is up to
 * the caller.
 */
package app.callbacks4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.dialogs.PrimaryButton
import app.quicksand.BodyText
import app.quicksand.TitleText
import com.dorrino.b2b.R
import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionDisplayModel

/**
 * The info dialog of the upcoming-session card: what a tentative booking means, for the session in
 * [model] (its provider and time when known; a null model shows the general text only). Confirm
 * and dismiss are the card's own callbacks.
 */
@Composable
fun UpcomingSessionInfoDialog(
    model: TeleConsultationUpcomingSessionDisplayModel?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // This one value is used as corner radius, inner padding, the gap above the buttons and the
    // gap between them, so all of the card's main spacing scales together.
    val padding = dimensionResource(2131166626)
    // The background comes before the padding, so the white fill and rounded corners cover the
    // padded area as well.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(padding))
            .padding(padding)
    ) {
        TitleText(isBold = true, text = stringResource(R.string.upcoming_session_info_title))
        Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
        BodyText(text = stringResource(R.string.upcoming_session_info_body))
        // With a null model the card goes from the general body text straight to the buttons.
        if (model != null) {
            Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
            // The format string receives providerName first and formattedDateTime second.
            BodyText(
                isBold = true,
                text = stringResource(R.string.upcoming_session_info_session, model.providerName, model.formattedDateTime)
            )
            // A null, empty or whitespace-only expiry text draws nothing, spacer included, so no
            // blank gap is left.
            model.expiryDisplayText?.takeIf { it.isNotBlank() }?.let {
                Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
                BodyText(text = it)
            }
        }
        Spacer(modifier = Modifier.size(padding))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(padding)) {
            // Each button has weight 1, so they split the row evenly after the spacing. Dismiss is
            // white with coloured text, and confirm below swaps the two colours.
            PrimaryButton(
                modifier = Modifier.weight(1f, true),
                cornerRadius = dimensionResource(2131166646),
                onClick = onDismiss,
                colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                text = stringResource(R.string.upcoming_session_info_dismiss),
                textColor = colorResource(2131100678)
            )
            PrimaryButton(
                modifier = Modifier.weight(1f, true),
                cornerRadius = dimensionResource(2131166646),
                onClick = onConfirm,
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(2131100678)),
                text = stringResource(R.string.upcoming_session_info_confirm),
                textColor = Color.White
            )
        }
    }
}

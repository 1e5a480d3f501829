/*
 * Wraps a Card in a Compose Dialog, so the dialog stays on screen for as long as the caller keeps
 * composing it. Neither callback hides it by itself; the caller must stop showing it in response.
 */
package app.banner

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.quicksand.ButtonText
import com.dorrino.b2b.R

/**
 * The banner's info dialog (ActivityComposeLambda kind 0 through ComposeLambdaPair): the same card
 * as the dismiss sheet, whose close button calls [onDismiss], with a proceed button under it that
 * calls [onProceed]. Back and an outside tap do not close it.
 */
object BannerInfoDialog {

    @Composable
    fun ShowBannerInfoDialog(onDismiss: () -> Unit, onProceed: () -> Unit) {
        // usePlatformDefaultWidth = false drops the platform's dialog width limit, so the card can
        // span the screen apart from its side padding.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            // Padding comes before fillMaxWidth, so the R.dimen.text_16 margin is taken out of the
            // screen width rather than added outside the card.
            Card(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.text_16))
                    .fillMaxWidth(),
                shape = RoundedCornerShape(dimensionResource(R.dimen.text_12))
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The close button inside the shared card content and the dialog's own dismiss
                    // request both lead to the same onDismiss.
                    DismissCardContent(onClose = onDismiss)
                    // The bottom padding keeps the proceed button off the lower edge of the
                    // rounded card.
                    TextButton(
                        onClick = onProceed,
                        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.text_12))
                    ) {
                        ButtonText(text = stringResource(R.string.proceed), color = colorResource(2131100693))
                    }
                }
            }
        }
    }
}

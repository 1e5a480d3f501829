/*
 * Shows a modal dialog about unsaved changes: a titled header, a headline and caption read from
 * string resources, and a save button above a don't-save button. Every dismissal route goes to
 * onDismissRequest: back press or an outside touch through Dialog, and the header through
 * TitledDialog. Saving and discarding each have their own callback. The dialog holds no state, so
 * the caller shows it by composing it and must stop composing it inside the callbacks to close it.
 * The card shape, paddings and button heights use the same dimension resources as
 * DateOfBirthConfirmationContent.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import app.ui3.TitledDialog
import buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.quicksand.CaptionText
import components.HeadlineText
import java.util.Locale

@Composable
fun UnsavedChangesDialog(
    onDismissRequest: () -> Unit,
    onSaveChangesClick: () -> Unit,
    onDontSaveClick: () -> Unit
) {
    // With its default properties, Compose's Dialog calls onDismissRequest on a back press or a
    // touch outside the window. It does not hide itself.
    Dialog(onDismissRequest = onDismissRequest) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(dimensionResource(id = 2131166636))
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The same onDismissRequest is passed here, so closing from the header and closing
            // from outside end up in one callback.
            TitledDialog(
                title = stringResource(id = 2132017703),
                onDismiss = onDismissRequest
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = 2131166626))
            ) {
                HeadlineText(
                    modifier = Modifier.fillMaxWidth(),
                    true,
                    text = stringResource(id = 2132019578)
                )
                CaptionText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(id = 2131166626)),
                    text = stringResource(id = 2132019182)
                )
            }
            // Uppercasing with Locale.ROOT gives the same result on every device locale, so a
            // Turkish locale, for example, does not change how the letter i is uppercased. The
            // cancel label is shown exactly as the resource gives it.
            val saveChangesButtonText = stringResource(id = 2132019577).uppercase(Locale.ROOT)
            val cancelButtonText = stringResource(id = 2132017865)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(id = 2131166658),
                        bottom = dimensionResource(id = 2131166636)
                    )
                    .padding(horizontal = dimensionResource(id = 2131166636))
            ) {
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = 2131166646))
                        .clickable { onSaveChangesClick() },
                    text = saveChangesButtonText
                )
                // As with the confirmation content, the top padding comes after height, so the gap
                // is taken from this button's fixed height.
                SecondaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = 2131166646))
                        .padding(top = dimensionResource(id = 2131166626))
                        .clickable { onDontSaveClick() },
                    text = cancelButtonText,
                    textColor = colorResource(id = 2131100678),
                    false
                )
            }
        }
    }
}

/*
 * Shows a modal dialog that lists text options as rounded chips, for either gender or pronoun
 * details depending on genderSelected. showPopup only wraps GenderPopupBody in a Compose Dialog
 * and forwards every argument to it. The body picks which details and callbacks apply, and
 * showPronounOption draws each chip.
 */
package app.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.GenderDetails
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PronounDetails
import app.quicksand.LabelText

@Composable
fun showPopup(
    popupTitle: String,
    options: ArrayList<String>,
    pronounDetails: PronounDetails = PronounDetails(),
    genderDetails: GenderDetails = GenderDetails(),
    onPronounDetailsChange: (PronounDetails) -> Unit = {},
    onGenderDetailsChange: (GenderDetails) -> Unit = {},
    onPronounInput: (String) -> Unit = {},
    onGenderInput: (String) -> Unit = {},
    onDismiss: () -> Unit,
    genderSelected: Boolean
) {
    // A back press or an outside tap goes to the same onDismiss callback that the body's own
    // dismiss uses.
    Dialog(onDismissRequest = onDismiss) {
        GenderPopupBody(popupTitle, onDismiss, genderSelected, genderDetails, pronounDetails, options, onGenderInput, onPronounInput, onGenderDetailsChange, onPronounDetailsChange)
    }
}

@Composable
fun showPronounOption(pronoun: String, genderSelected: Boolean, onSelect: () -> Unit) {
    // A selected chip uses one color resource for both its fill and its border, so the outline
    // blends in. An unselected chip gets a separate border color. When selected, the text color
    // below reuses the unselected fill resource.
    val modifier = Modifier
        .background(
            color = if (genderSelected) colorResource(2131100685) else colorResource(2131100686),
            shape = RoundedCornerShape(dimensionResource(2131166646))
        )
        .border(
            width = 1.dp,
            color = if (genderSelected) colorResource(2131100685) else colorResource(2131100689),
            shape = RoundedCornerShape(dimensionResource(2131166646))
        )
    val height = dimensionResource(2131166658)
    val width = dimensionResource(2131166626)
    // The padding comes after background and border in the chain, so the drawn chip surrounds this
    // spacing around the label.
    val padding = modifier
        .padding(vertical = height, horizontal = width)

    Box(modifier = padding.clickable { onSelect() }) {
        LabelText(
            text = pronoun,
            color = if (genderSelected) colorResource(2131100686) else colorResource(2131100693)
        )
    }
}

/*
 * Renders the dialog content: a title bar, a wrapping row of option chips and, when the current
 * selection is "other", a free-text field with an ADD button and an optional error line.
 * genderSelected switches every read and write between genderDetails and pronounDetails and their
 * matching callbacks. Nothing is stored here. Each edit or click passes a copied details object or
 * an option string to a callback. The field and the error only change once the caller passes the
 * updated details back in.
 */
package app.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.ui3.TitledDialog
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.GenderDetails
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PronounDetails
import typography.appFontFamily
import ui.buttons.TextActionButton
import androidx.compose.ui.graphics.Color
import icons.ErrorIcon
import app.quicksand.LabelText
import components.MessageText

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GenderPopupBody(
    title: String,
    onDismiss: () -> Unit,
    genderSelected: Boolean,
    genderDetails: GenderDetails,
    pronounDetails: PronounDetails,
    options: ArrayList<String>,
    onGenderInput: (String) -> Unit,
    onPronounInput: (String) -> Unit,
    onGenderDetailsChange: (GenderDetails) -> Unit,
    onPronounDetailsChange: (PronounDetails) -> Unit
) {
    // The highlighted option is found by exact string equality against options. A stored value
    // that differs in case or spacing highlights no chip.
    val selectedItem = if (genderSelected) genderDetails.selectedGender else pronounDetails.selectedPronoun

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                Modifier.background(
                    color = Color.White,
                    shape = RoundedCornerShape(dimensionResource(2131166636))
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TitledDialog(
            title = title,
            onDismiss = onDismiss
        )

        // FlowRow moves chips onto a new line when they run past the width. One dimension resource
        // sets the horizontal spacing, the vertical spacing and the row's padding.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(2131166626)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131166626)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(2131166626))
        ) {
            // Tapping a chip only reports the option string through onGenderInput or
            // onPronounInput. The highlight moves only when the caller updates the selected value.
            options.forEach { option ->
                showPronounOption(
                    pronoun = option,
                    genderSelected = option == selectedItem,
                    onSelect = {
                        if (genderSelected) onGenderInput(option) else onPronounInput(option)
                    }
                )
            }
        }

        // The comparison is done in lowercase, so a selection of "Other" or "OTHER" also opens the
        // free-text section.
        val isOtherSelected = selectedItem.lowercase() == "other"
        // This drives the required marker: while the field is empty, the label shows a trailing
        // asterisk.
        val isFieldEmpty = if (genderSelected) {
            genderDetails.otherGender.text.isEmpty()
        } else {
            pronounDetails.otherPronoun.text.isEmpty()
        }

        // Nothing below is composed unless "other" is selected. Choosing another chip removes the
        // text field and the error line, but the typed text stays in the details object.
        if (isOtherSelected) {
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(
                        top = dimensionResource(2131166658),
                        bottom = dimensionResource(2131166636)
                    )
                    .padding(horizontal = dimensionResource(2131166626))
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131166626)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The decorationBox stacks the label above the editable text. The field is
                    // held to one line, and weight(1f) lets it take the row's remaining width
                    // beside the fixed-width ADD button.
                    BasicTextField(
                        value = if (genderSelected) genderDetails.otherGender else pronounDetails.otherPronoun,
                        textStyle = TextStyle(
                            color = colorResource(2131100693),
                            fontSize = dimensionResource(2131167110).value.sp,
                            fontFamily = appFontFamily
                        ),
                        modifier = Modifier.height(dimensionResource(2131166648))
                            .weight(1f),
                        singleLine = true,
                        maxLines = 1,
                        minLines = 1,
                        onValueChange = { value ->
                            if (genderSelected) {
                                // Typing clears the error flag in the same copy, so an error shown
                                // after ADD disappears on the first keystroke.
                                onGenderDetailsChange(
                                    genderDetails.copy(
                                        otherGender = value,
                                        isOtherGenderErrorVisible = false
                                    )
                                )
                            } else {
                                onPronounDetailsChange(
                                    pronounDetails.copy(
                                        otherPronoun = value,
                                        isOtherPronounErrorVisible = false
                                    )
                                )
                            }
                        },
                        decorationBox = { innerTextField ->
                            Column {
                                LabelText(
                                    text = if (isFieldEmpty) "Other please specify *" else "Other please specify"
                                )
                                innerTextField()
                            }
                        }
                    )

                    // ADD only recomputes the error flag from the current text: empty text sets it
                    // true and any text sets it false. It reports no other value.
                    TextActionButton(
                        modifier = Modifier.width(dimensionResource(2131166659)),
                        text = "ADD",
                        onClick = {
                            if (genderSelected) {
                                val errorVisible = genderDetails.otherGender.text.isEmpty()
                                onGenderDetailsChange(
                                    genderDetails.copy(isOtherGenderErrorVisible = errorVisible)
                                )
                            } else {
                                val errorVisible = pronounDetails.otherPronoun.text.isEmpty()
                                onPronounDetailsChange(
                                    pronounDetails.copy(isOtherPronounErrorVisible = errorVisible)
                                )
                            }
                        }
                    )
                }

                // The flag is read from the details for the current mode, so an error set in
                // gender mode stays hidden while the dialog shows pronouns.
                val showAddError = (genderSelected && genderDetails.isOtherGenderErrorVisible) ||
                        (!genderSelected && pronounDetails.isOtherPronounErrorVisible)

                if (showAddError) {
                    // This Spacer makes a gap between the input row and the error row.
                    Spacer(modifier = Modifier.size(dimensionResource(2131166658)))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        ErrorIcon()
                        Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
                        // The message text comes from the details object, so the caller decides
                        // its wording.
                        MessageText(
                            modifier = Modifier,
                            text = if (genderSelected) genderDetails.genderErrorMessage else pronounDetails.pronounErrorMessage,
                            fontColor = colorResource(2131100693)
                        )
                    }
                }
            }
        }
    }
}

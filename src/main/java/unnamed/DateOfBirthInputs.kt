/*
 * Renders a date-of-birth entry as three digit-only segment fields (day, month, year) separated by
 * slashes, with an error row beneath when the model carries a message. DateOfBirthInput owns the
 * three FocusRequesters and wires them so each segment knows its next and previous neighbour.
 * DobSegmentField filters input to digits, reports changed values upward, moves focus forward when
 * full and moves it back on Backspace in an empty field. Data flows one way: each edit goes to
 * viewModel as a copied DateOfBirth, and new text comes back in through the text parameter.
 */
package unnamed

import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.DateOfBirth
import components.MessageText
import components.TextView
import icons.ErrorIcon
import profile.revamp.navigation.ProfileInputHandler
import typography.appFontFamily
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun DateOfBirthInput(
    isEnabled: Boolean,
    dateOfBirth: DateOfBirth,
    viewModel: ProfileInputHandler
) {
    // The requesters are remembered so they survive recomposition; each field attaches its own and
    // calls its neighbours'.
    val dayFocusRequester = remember { FocusRequester() }
    val monthFocusRequester = remember { FocusRequester() }
    val yearFocusRequester = remember { FocusRequester() }

    Column(modifier = Modifier.fillMaxWidth()) {
        TextView(text = stringResource(2132017789))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.dimen_8))
                .border(
                    1.dp,
                    colorResource(2131100690),
                    RoundedCornerShape(dimensionResource(R.dimen.dimen_8))
                )
                .background(if (isEnabled) colorResource(2131100686) else colorResource(2131100687))
                .padding(dimensionResource(2131166620)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each edit sends viewModel a copy of dateOfBirth with only day replaced, so month,
            // year and the error message carry over unchanged. Day has no previous requester, so
            // Backspace in an empty day field is not consumed.
            DobSegmentField(
                modifier = Modifier.weight(1f),
                text = dateOfBirth.day,
                onTextChange = { viewModel(dateOfBirth.copy(day = it)) },
                maxLength = 2,
                onNext = monthFocusRequester,
                onPrevious = null,
                focusRequester = dayFocusRequester,
                label = "DD",
                isEnabled = isEnabled
            )
            TextView(Modifier.padding(horizontal = 8.dp), true, "/", colorResource(R.color.appsGrey))
            DobSegmentField(
                modifier = Modifier.weight(1f),
                text = dateOfBirth.month,
                onTextChange = { viewModel(dateOfBirth.copy(month = it)) },
                maxLength = 2,
                onNext = yearFocusRequester,
                onPrevious = dayFocusRequester,
                focusRequester = monthFocusRequester,
                label = "MM",
                isEnabled = isEnabled
            )
            TextView(Modifier.padding(horizontal = 8.dp), true, "/", colorResource(R.color.appsGrey))
            // onNext is null here, so year is the last stop: the keyboard shows Done rather than
            // Next, and filling all four digits moves focus nowhere.
            DobSegmentField(
                modifier = Modifier.weight(1f),
                text = dateOfBirth.year,
                onTextChange = { viewModel(dateOfBirth.copy(year = it)) },
                maxLength = 4,
                onNext = null,
                onPrevious = monthFocusRequester,
                focusRequester = yearFocusRequester,
                label = "YYYY", isEnabled = isEnabled
            )
        }
        // With isNotBlank, a message made only of whitespace hides the whole error row, including
        // its top spacer.
        if (dateOfBirth.dobErrorMessage.isNotBlank()) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_8)))
            Row(verticalAlignment = Alignment.CenterVertically) {
                ErrorIcon(color = colorResource(R.color.appsError))
                Spacer(modifier = Modifier.width(dimensionResource(2131166645)))
                MessageText(
                    modifier = Modifier,
                    text = dateOfBirth.dobErrorMessage,
                    fontColor = colorResource(R.color.appsError)
                )
            }
        }
    }
}

@Composable
fun DobSegmentField(
    modifier: Modifier,
    text: String,
    onTextChange: (String) -> Unit,
    maxLength: Int,
    onNext: FocusRequester?,
    onPrevious: FocusRequester?,
    focusRequester: FocusRequester,
    label: String,
    isEnabled: Boolean
) {
    // Seeded with text and the cursor at its end; remember runs once, so later values of text
    // reach this state only through the effect below.
    var textFieldValue by remember { mutableStateOf(TextFieldValue(text = text, selection = TextRange(text.length))) }

    // Keyed on text, this copies a new parent value into the field while keeping the current
    // selection; it reruns only when text changes.
    LaunchedEffect(text) {
        textFieldValue = textFieldValue.copy(text = text)
    }

    val backgroundColor = if (isEnabled) Color.White else colorResource(2131100687)

    // onValueChange strips non-digits, then truncates, so "1a23" with maxLength 2 becomes "12".
    // The result is forwarded only when its length differs from the text currently held; a new
    // value of the same length is not forwarded.
    BasicTextField(
        value = textFieldValue,
        onValueChange = { newValue ->
            val filteredText = newValue.text.filter { it.isDigit() }.take(maxLength)

            if (filteredText.length != textFieldValue.text.length) {
                onTextChange(filteredText)

                // Reaching maxLength, for example with the second day digit, moves focus to the
                // next segment; with onNext null, nothing happens.
                if (filteredText.length >= maxLength) {
                    onNext?.requestFocus()
                }
            }
        },
        modifier = modifier
            .background(backgroundColor)
            .focusRequester(focusRequester)
            .onKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown && event.key == Key.Backspace && textFieldValue.text.isEmpty()) {
                    // Only a KeyDown Backspace on an already empty field jumps back. Returning
                    // true consumes that event, while false lets other keys, and Backspace in a
                    // non-empty field, reach the text field.
                    onPrevious?.requestFocus()
                    true
                } else {
                    false
                }
            },
        enabled = isEnabled,
        textStyle = TextStyle(
            color = if (isEnabled) colorResource(2131100693) else colorResource(R.color.appsGrey),
            fontSize = dimensionResource(2131167110).value.sp,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center
        ),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = if (onNext != null) ImeAction.Next else ImeAction.Done),
        singleLine = true,
        decorationBox = { innerTextField ->
            if (textFieldValue.text.isEmpty())
                TextView(text = label, fontColor = colorResource(R.color.appsGrey))
            else {
                // An empty field shows the label in place of innerTextField, so the placeholder
                // replaces the editable area rather than overlaying it.
                innerTextField()
            }
        }
    )
}

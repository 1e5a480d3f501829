/*
 * Renders a stateless form that asks for the recipient's first and last name and three checkbox
 * consents, then offers a submit button. Every value it shows comes in as a parameter, and every
 * edit, toggle, link tap, back press and submit goes out through a callback, so the caller owns
 * all state and validation and must pass updated values back for anything to change on screen.
 * Errors are shown from non-empty strings: each name field gets its own error text, and a single
 * animated banner covers the checkboxes. While isLoading is true, the button shows its loading
 * state and a dot overlay covers the form.
 */
package app.login.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.dorrino.b2b.components.login.model.RecipientType
import app.dialogs.IconTextButton
import typography.appFontFamily
import app.dialogs.renderLoadingDotOverlay
import app.quicksand.StyledText
import login.ui.DeeplinkScreen
import login.ui.drawCheckbox
import login.ui.LoginSignupEditText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

@Composable
fun RecipientForm(
    recipient: String,
    recipientCountryCode: String,
    recipientType: RecipientType,
    firstNameField: TextFieldValue,
    firstNameFieldError: String,
    lastNameField: TextFieldValue,
    lastNameFieldError: String,
    firstCheckboxChecked: Boolean,
    secondCheckboxChecked: Boolean,
    thirdCheckboxChecked: Boolean,
    checkBoxError: String,
    isLoading: Boolean,
    onClose: () -> Unit,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange : (String) -> Unit,
    onCheckboxChange: (Boolean) -> Unit,
    onCheckbox2Change: (Boolean) -> Unit,
    onCheckbox3Change: (Boolean) -> Unit,
    onTermsClick: () -> Unit,
    onLinkClick: () -> Unit,
    onSubmit : () -> Unit,
) {
    // The system back gesture goes to onClose, the same callback as the header's back arrow, so
    // both ways out behave the same.
    BackHandler { onClose() }
    // Only PHONE gets the country code prefix. For example, country code "1" with recipient
    // "5550100" gives "+1 5550100.", while any other type gives the recipient followed by a
    // period, such as "abc.".
    val subtitle = if(recipientType == RecipientType.PHONE) "+$recipientCountryCode $recipient." else "$recipient."
    // The Box stacks its children in order, which lets the loading overlay below draw on top of
    // the whole Column.
    Box(modifier = Modifier.fillMaxWidth()) {
        // The padding comes before the background in the modifier chain, so the background fills
        // only the inner area and the outer padding stays uncolored.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(2131166636))
                .background(colorResource(2131100873)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The subtitle string is chosen by checking for EMAIL, while the bold line above
            // checks for PHONE. A type that is neither gets the second subtitle string and the
            // recipient with no prefix.
            DeeplinkScreen(
                showBack = true,
                onBack = onClose,
                headerText = stringResource(2132018516),
                subtitleText = if(recipientType == RecipientType.EMAIL) {stringResource(2132018517)} else {stringResource(2132018520)},
                boldSubtitleText = subtitle
            )
            Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
            // Only the text of the new TextFieldValue is passed up, so any cursor or selection
            // change is dropped here. The field then shows whatever firstNameField the caller
            // passes back on the next recomposition.
            LoginSignupEditText(
                label = stringResource(2132018515),
                textFieldValue = firstNameField,
                textFieldError = firstNameFieldError,
                onValueChange = { onFirstNameChange(it.text) },
                placeHolderText = stringResource(2132018514),
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words)
            )
            Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
            // This field works the same way as the first-name field: it reports only the text,
            // uses Words capitalization and shows lastNameFieldError.
            LoginSignupEditText(
                label = stringResource(2132018519),
                textFieldValue = lastNameField,
                textFieldError = lastNameFieldError,
                onValueChange = { onLastNameChange(it.text) },
                placeHolderText = stringResource(2132018518),
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words)
            )
            Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
            // This is the first of three checkbox rows with the same styling. Each row is bound
            // only to its own checked flag and callback, and the box is transparent while
            // unchecked.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                drawCheckbox(
                    checked = firstCheckboxChecked,
                    size = dimensionResource(2131166642),
                    cornerRadius = dimensionResource(2131166626),
                    checkedColor = colorResource(2131100684),
                    checkmarkColor = colorResource(2131100873),
                    uncheckedColor = Color.Transparent,
                    onCheckedChange = onCheckboxChange
                )
                Spacer(modifier = Modifier.width(dimensionResource(2131166645)))
                StyledText(text = stringResource(2132018509))
            }
            // The gap between checkbox rows uses a different dimension resource from the gap
            // between the fields.
            Spacer(modifier = Modifier.height(dimensionResource(2131166658)))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                drawCheckbox(
                    checked = secondCheckboxChecked,
                    size = dimensionResource(2131166642),
                    cornerRadius = dimensionResource(2131166626),
                    checkedColor = colorResource(2131100684),
                    checkmarkColor = colorResource(2131100873),
                    uncheckedColor = Color.Transparent,
                    onCheckedChange = onCheckbox2Change
                )
                Spacer(modifier = Modifier.width(dimensionResource(2131166645)))
                StyledText(text = stringResource(2132018521))
            }
            Spacer(modifier = Modifier.height(dimensionResource(2131166658)))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                drawCheckbox(
                    checked = thirdCheckboxChecked,
                    size = dimensionResource(2131166642),
                    cornerRadius = dimensionResource(2131166626),
                    checkedColor = colorResource(2131100684),
                    checkmarkColor = colorResource(2131100873),
                    uncheckedColor = Color.Transparent,
                    onCheckedChange = onCheckbox3Change
                )
                Spacer(modifier = Modifier.width(dimensionResource(2131166645)))
                // The label is built as plain text, a link that calls onTermsClick, plain text, a
                // link that calls onLinkClick, and a closing period. The spaces are appended by
                // hand so the pieces do not run together. Both links share the tag "signin", so a
                // tap is told apart only by the listener attached to that span.
                val termsText = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = colorResource(2131100693),
                            fontSize = dimensionResource(2131167104).value.sp,
                            fontWeight = FontWeight.W700
                        )
                    ) {
                        append(stringResource(2132018510) + " ")
                    }
                    // With LinkAnnotation.Clickable, a tap on this span runs the listener instead
                    // of opening a URL. The link span is bolder and underlined so it stands out
                    // from the plain parts.
                    withLink(
                        LinkAnnotation.Clickable(
                            "signin",
                            TextLinkStyles(
                                SpanStyle(
                                    color = colorResource(2131100684),
                                    fontSize = dimensionResource(2131167104).value.sp,
                                    fontWeight = FontWeight.W800,
                                    textDecoration = TextDecoration.Underline
                                )
                            ),
                            LinkInteractionListener { onTermsClick() }
                        )
                    ) {
                        append(stringResource(2132018511))
                    }
                    withStyle(
                        SpanStyle(
                            color = colorResource(2131100693),
                            fontSize = dimensionResource(2131167104).value.sp,
                            fontWeight = FontWeight.W700
                        )
                    ) {
                        append(" " + stringResource(2132018512) + " ")
                    }
                    withLink(
                        LinkAnnotation.Clickable(
                            "signin",
                            TextLinkStyles(
                                SpanStyle(
                                    color = colorResource(2131100684),
                                    fontSize = dimensionResource(2131167104).value.sp,
                                    fontWeight = FontWeight.W800,
                                    textDecoration = TextDecoration.Underline
                                )
                            ),
                            LinkInteractionListener { onLinkClick() }
                        )
                    ) {
                        append(stringResource(2132018513))
                    }
                    withStyle(
                        SpanStyle(
                            color = colorResource(2131100693),
                            fontSize = dimensionResource(2131167104).value.sp,
                            fontWeight = FontWeight.W700
                        )
                    ) {
                        append(".")
                    }
                }
                // Every span and the Text itself read the same font size resource, so all parts
                // render at one size. The line height comes from its own resource.
                Text(
                    text = termsText,
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = dimensionResource(2131167104).value.sp,
                    fontFamily = appFontFamily,
                    lineHeight = dimensionResource(2131167105).value.sp
                )
            }
            // Package-qualified so the unscoped overload is used instead of the ColumnScope one
            androidx.compose.animation.AnimatedVisibility(visible = checkBoxError.isNotEmpty()) {
                // The AnimatedVisibility content lambda supplies the AnimatedVisibilityScope that
                // ErrorBannerContent needs. The banner animates in when checkBoxError becomes
                // non-empty and animates out when it goes back to an empty string.
                ErrorBannerContent(checkBoxError)
            }
            Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
            // onSubmit is passed straight through and does not depend on the checkbox state, so
            // the caller has to check consent and report problems through checkBoxError. The
            // disabled color is the same as the enabled one, so the button looks the same in both
            // states.
            IconTextButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onSubmit,
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(2131100678),
                    disabledContainerColor = colorResource(2131100678)
                ),
                text = stringResource(2132017725),
                textColor = androidx.compose.ui.graphics.Color.White.value.toLong(),
                loading = isLoading
            )
        }

        // This is the last child of the Box, so the overlay covers the form for as long as
        // isLoading stays true.
        if (isLoading) {
            renderLoadingDotOverlay()
        }
    }
}

/*
 * Draws the login step where the user types an email address or phone number and continues, or
 * picks another way to sign in. EnterEmailNumberScreen keeps no login state of its own. The caller
 * passes in the field values, error text, loading and visibility flags, plus screenUiState, and
 * every tap or edit goes back through a callback, so nothing changes until the caller recomposes
 * it with new values. Options below the proceed button appear according to flags in screenUiState,
 * while the loading overlay and the country-code sheet are layered over the form inside one Box.
 * EmailUnverifiedDialog shows EmailUnverifiedBanner as a dialog, and SocialLoginOptionButton gives
 * the Google option its bordered, clickable row.
 */
package app.login.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.components.login.model.EnterEmailNumberScreenUiState
import app.quicksand.BodyText
import app.quicksand.CaptionText
import app.quicksand.HeadingText
import app.quicksand.LabelText
import texts.LinkText
import app.dialogs.CtaButton
import app.dialogs.LoadingDotOverlay
import app.clicks.rememberClickHandler as rememberDebouncedClick
import login.ui.LoginSignupEditText
import login.ui.LoginSignupHeader
import login.ui.SelectCountryCodeBottomSheet

/**
 * Card content for the unverified-email dialog: an image, a heading, two body texts and a row with
 * a contact-support link and a dismiss button. It only reports taps, so closing it is up to
 * whoever owns the flag that shows it.
 */
@Composable
fun EmailUnverifiedBanner(
    onDismissCta: () -> Unit,
    onContactSupportClick: () -> Unit
) {
    // clip comes before background so the fill takes the rounded shape, and the bottom padding
    // comes after background so the padded strip is filled too. The card is 90 percent of the
    // width it is offered.
    Column(
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .clip(RoundedCornerShape(dimensionResource(2131166626)))
            .background(colorResource(2131100873))
            .padding(bottom = dimensionResource(2131166636))
    ) {
        // FillWidth scales the image to the card's full width and lets its height follow the
        // image's aspect ratio.
        Image(
            painter = painterResource(2131232480),
            contentDescription = "Email Unverified Error Banner",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        HeadingText(
            modifier = Modifier
                .padding(horizontal = dimensionResource(2131166636))
                .padding(top = dimensionResource(2131166636)),
            text = stringResource(2132017233)
        )
        BodyText(
            modifier = Modifier
                .padding(horizontal = dimensionResource(2131166636))
                .padding(top = dimensionResource(2131166626)),
            isBold = true,
            text = stringResource(2132017511)
        )
        BodyText(
            modifier = Modifier
                .padding(horizontal = dimensionResource(2131166636))
                .padding(top = dimensionResource(2131166626)),
            text = stringResource(2132017512)
        )
        // SpaceBetween pushes the support link to the start edge and the dismiss button to the end
        // edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(2131166636))
                .padding(horizontal = dimensionResource(2131166636)),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            BodyText(
                modifier = Modifier.clickable { onContactSupportClick() },
                text = stringResource(2132017709)
            )
            // Keeps a fixed gap between the link and the button even when the row is too narrow
            // for SpaceBetween to add any space.
            Spacer(Modifier.size(dimensionResource(2131166620)))
            // The same color is given for the enabled and disabled states, so the button looks the
            // same either way.
            CtaButton(
                modifier = Modifier.wrapContentWidth(),
                onClick = onDismissCta,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(2131100678),
                    disabledBackgroundColor = colorResource(2131100678)
                ),
                text = stringResource(2132017619),
                textColor = Color.White
            )
        }
    }
}

/**
 * The form is laid out top to bottom in a scrolling column. The loading overlay and the
 * country-code sheet are later children of the same Box, so they draw over the column whenever
 * their flags are true.
 */
@Composable
fun EnterEmailNumberScreen(
    emailNumberField: TextFieldValue,
    emailNumberError: String,
    showCallOption: Boolean,
    isProceedButtonActionLoading: Boolean,
    screenUiState: EnterEmailNumberScreenUiState,
    showEmailUnverifiedDialog: Boolean,
    showCountryCodeBottomSheet: Boolean,
    searchField: TextFieldValue,
    countryData: List<CountryData>,
    selectedCountryData: CountryData?,
    onSearchCountryCodeValueChange: (TextFieldValue) -> Unit,
    onCountryCodeSelected: (CountryData) -> Unit,
    onBackButtonClick: () -> Unit,
    onHeaderActionClick: () -> Unit,
    onFacebookButtonClick: () -> Unit,
    onEmailOrNumberValueChange: (TextFieldValue) -> Unit,
    onProceedButtonClick: () -> Unit,
    onCallButtonClick: () -> Unit,
    onGoogleButtonClick: () -> Unit,
    onSSOButtonClick: () -> Unit,
    onEmailUnverifiedDialogDismiss: () -> Unit,
    onContactSupportClick: () -> Unit,
    onCountryCodeClick: () -> Unit,
    onClearContryCodeSearch: () -> Unit
) {
    // Both are read here so the proceed button can close the keyboard before its action runs;
    // keyboardController may be null, which is why it is called with a safe call below.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    Box(modifier = Modifier.fillMaxWidth()) {
        // The padding sits before verticalScroll, so it stays fixed around the scrolling content.
        // There is no bottom padding, so content can scroll right to the bottom edge.
        Column(
            modifier = Modifier
                .background(Color.White)
                .fillMaxSize()
                .padding(
                    start = dimensionResource(2131166636),
                    top = dimensionResource(2131166636),
                    end = dimensionResource(2131166636)
                )
                .verticalScroll(rememberScrollState())
        ) {
            LoginSignupHeader(
                screenUiState.imageString,
                true,
                screenUiState.isB2BLinkFlow,
                onBackButtonClick,
                true,
                onHeaderActionClick,
                screenUiState.header,
                screenUiState.subHeader
            )
            Spacer(Modifier.size(dimensionResource(2131166636)))
            val hintText = screenUiState.hintText
            val enableCountryCodeForPhoneInput = screenUiState.enableCountryCodeForPhoneInput
            // In the isB2BLinkPhoneFlow case the field gets a number keyboard. Otherwise it keeps
            // the default keyboard type with capitalization turned off, so an email address is not
            // auto-capitalized.
            val keyboardOptions = if (screenUiState.isB2BLinkPhoneFlow) {
                KeyboardOptions(keyboardType = KeyboardType.Number)
            } else {
                KeyboardOptions(capitalization = KeyboardCapitalization.None)
            }
            val b2BLinkPhoneFlow = screenUiState.isB2BLinkPhoneFlow
            // The prefix shown is the first entry in the selected country's phone list. With no
            // selection, or an empty list, it falls back to the literal "+91". The flag emoji
            // falls back to an empty string in the same way.
            val countryCode = selectedCountryData?.phone?.firstOrNull() ?: "+91"
            val emoji = selectedCountryData?.emoji ?: ""
            // isPhoneNumber follows enableCountryCodeForPhoneInput, while alwaysShowCountryCode
            // follows isB2BLinkPhoneFlow, so the field receives these as two independent flags.
            LoginSignupEditText(
                textFieldValue = emailNumberField,
                textFieldError = emailNumberError,
                onValueChange = onEmailOrNumberValueChange,
                placeHolderText = hintText,
                isPhoneNumber = enableCountryCodeForPhoneInput,
                keyboardOptions = keyboardOptions,
                alwaysShowCountryCode = b2BLinkPhoneFlow,
                countryCode = countryCode,
                countryFlag = emoji,
                onCountryCodeClick = { onCountryCodeClick() }
            )
            Spacer(Modifier.size(dimensionResource(2131166636)))
            // Focus is cleared and the keyboard hidden before onProceedButtonClick runs, so the
            // keyboard is already closing when the caller starts its action. While
            // isProceedButtonActionLoading is true, the button shows its loading state and the
            // overlay further down also covers the form.
            CtaButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                    onProceedButtonClick()
                },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(2131100678),
                    disabledBackgroundColor = colorResource(2131100678)
                ),
                text = stringResource(2132017713),
                textColor = Color.White,
                isLoading = isProceedButtonActionLoading
            )
            // The divider appears only when isShowOrOption is set, regardless of which alternative
            // options are shown beneath it.
            if (screenUiState.isShowOrOption) {
                Spacer(Modifier.size(dimensionResource(2131166636)))
                // "or" separator between two divider lines
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both lines carry weight 1f, so they split the space left after the label
                    // equally and keep the label centered.
                    Spacer(
                        Modifier
                            .weight(1f)
                            .height(1.dp)
                            .background(colorResource(2131100689))
                    )
                    LabelText(
                        modifier = Modifier.padding(horizontal = dimensionResource(2131166658)),
                        text = stringResource(2132017882),
                        color = colorResource(2131100692)
                    )
                    Spacer(
                        Modifier
                            .weight(1f)
                            .height(1.dp)
                            .background(colorResource(2131100689))
                    )
                }
            }
            // The Google row is built from the shared SocialLoginOptionButton, so it gets that
            // function's border, minimum height and click handling.
            if (screenUiState.showGoogleOption) {
                Spacer(Modifier.size(dimensionResource(2131166636)))
                SocialLoginOptionButton(onClick = onGoogleButtonClick) {
                    GoogleLoginOptionContent()
                }
            }
            // The call option and the Facebook option below take opposite visibility from
            // showCallOption. Apart from mid-animation, at most one of them is on screen, and they
            // animate as they swap.
            AnimatedVisibility(visible = showCallOption) {
                CallLoginOption(screenUiState, onCallButtonClick)
            }
            if (screenUiState.showFacebookOption) {
                // This spacer stays even while showCallOption hides the Facebook option, because
                // only the option itself is inside AnimatedVisibility.
                Spacer(Modifier.size(dimensionResource(2131166658)))
                AnimatedVisibility(visible = !showCallOption) {
                    FacebookLoginOption(onFacebookButtonClick)
                }
            }
            if (screenUiState.showSSOOption) {
                Spacer(Modifier.size(dimensionResource(2131166658)))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // The clip sets the rounded shape used for the link's click feedback; the
                    // padding after it enlarges the tap target.
                    // The whole label is the link.
                    val ssoText = stringResource(2132017891)
                    LinkText(
                        modifier = Modifier
                            .clip(RoundedCornerShape(dimensionResource(2131166641)))
                            .padding(
                                horizontal = dimensionResource(2131166636),
                                vertical = dimensionResource(2131166620)
                            ),
                        isUnderlined = true,
                        text = ssoText,
                        linkText = ssoText,
                        linkColor = colorResource(2131100684),
                        onClick = { onSSOButtonClick() }
                    )
                }
            }
            // The caption is added only when workEmailDescription is non-empty, so an empty
            // description leaves no padded gap.
            if (screenUiState.workEmailDescription.isNotEmpty()) {
                val workEmailDescription = screenUiState.workEmailDescription
                CaptionText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(2131166636)),
                    text = workEmailDescription,
                    textAlign = TextAlign.Center
                )
            }
            // Placing the dialog inside the column does not affect layout, since Dialog shows its
            // content in a separate window. It stays open for as long as the caller keeps
            // showEmailUnverifiedDialog true.
            if (showEmailUnverifiedDialog) {
                EmailUnverifiedDialog(onEmailUnverifiedDialogDismiss, onContactSupportClick)
            }
        }
        // This is declared after the column inside the Box, so the overlay draws over the whole
        // form while the proceed action is loading.
        if (isProceedButtonActionLoading) {
            LoadingDotOverlay()
        }
        // This is declared last, so the sheet draws above both the form and the loading overlay.
        // The same onCountryCodeClick callback that the input field uses is also handed to the
        // sheet as one of its callbacks.
        if (showCountryCodeBottomSheet) {
            // The selected country's alpha2 code is passed to the sheet with the full list and
            // search field, or an empty string when no country is selected.
            val alpha2 = selectedCountryData?.iso?.alpha2 ?: ""
            SelectCountryCodeBottomSheet(
                countryData,
                searchField,
                alpha2,
                onSearchCountryCodeValueChange,
                onCountryCodeSelected,
                { onCountryCodeClick() },
                onClearContryCodeSearch
            )
        }
    }
}

/**
 * Wraps the banner in a dialog. A dismiss request from the dialog and the banner's own dismiss
 * button both call the same onDismiss.
 */
@Composable
fun EmailUnverifiedDialog(
    onDismiss: () -> Unit,
    onContactSupportClick: () -> Unit
) {
    // usePlatformDefaultWidth = false lets the banner's fillMaxWidth(0.9f) measure against the
    // window width rather than the platform's default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        EmailUnverifiedBanner(onDismiss, onContactSupportClick)
    }
}

/**
 * A shared bordered row for one sign-in option; the caller supplies the row contents and the click
 * action.
 */
@Composable
fun SocialLoginOptionButton(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    // Taps go through the handler returned here, with onClick as its argument, instead of calling
    // onClick directly.
    val debouncedClick = rememberDebouncedClick()
    // Order matters here. clip comes before clickable so the press feedback takes the rounded
    // shape, and the border is drawn with the same shape. padding comes after clickable, so the
    // padded area is tappable too. The minimum height keeps the row from shrinking below that size
    // when its content is short.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = dimensionResource(2131166648))
            .clip(RoundedCornerShape(dimensionResource(2131166641)))
            .border(
                1.dp,
                colorResource(2131100689),
                RoundedCornerShape(dimensionResource(2131166641))
            )
            .clickable { debouncedClick(onClick) }
            .padding(
                horizontal = dimensionResource(2131166646),
                vertical = dimensionResource(2131166620)
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}

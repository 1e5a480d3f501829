/*
 * Shows the OTP entry screen and drives its verification. Once four digits are entered, a keyed
 * effect picks a view model call from the recipient's flow type and passes onResult through, so
 * the caller receives the outcome. The timer text, seconds left, message state, network status and
 * entered code all come from the view model, which this composable reads and changes only through
 * setScreenState, onOtpValueChange and a few mutable fields. On entry it calls onScreenLaunched
 * once, and on leaving composition OtpResetCallback sets the screen state back to NONE. The
 * country code chooses the SMS or WhatsApp wording and whether the WhatsApp status row appears.
 */
package app.login.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.OTPMessageState
import com.dorrino.b2b.components.login.model.OTPResponseModel
import com.dorrino.b2b.components.login.model.OTPType
import com.dorrino.b2b.components.login.model.RecipientType
import com.dorrino.b2b.utils.ApiNetworkStatus
import app.login.viewmodel.OtpViewModel
import app.ui3.TopAppBar
import app.quicksand.ActionText
import app.quicksand.DisplayText
import app.quicksand.ErrorText
import app.quicksand.HelpText
import app.quicksand.NormalWithBoldText
import components.TextStyleType
import app.dialogs.LoadingDotOverlay
import ui.buttons.LoadingOutlinedButton
import ui.buttons.PrimaryButton
import icons.ErrorIcon
import ui.components.OutlinedTextButton
import widget.otp.OtpBoxProperties
import widget.otp.ScreenState
import widget.otp.otpTextField
import login.ui.showWhatsappOtpStatus

/**
 * countryCode is taken without a leading plus; an empty value falls back to the "+91" prefix.
 * onAuthStart and onAddInfo are only reachable in the AUTH_START and INFO_MISSING flows
 * respectively, while onBack is wired to both the system back gesture and the on-screen back
 * control.
 */
@Composable
fun OTPVerificationScreen(
    showTopBar: Boolean = false,
    hideAuthButton: Boolean = false,
    title: String = "",
    countryCode: String,
    viewModel: OtpViewModel,
    onResult: (OTPResponseModel) -> Unit,
    onAuthStart: () -> Unit,
    onBack: () -> Unit,
    onAddInfo: () -> Unit
) {
    // Intercepts system back so leaving goes through the caller's onBack instead of the default
    // pop.
    BackHandler { onBack() }
    // Keyed on Unit, so the returned OtpResetCallback is disposed only when this screen leaves
    // composition, not on recomposition.
    DisposableEffect(Unit) {
        OtpResetCallback(viewModel)
    }
    // Runs once per entry into composition; recompositions do not call onScreenLaunched again.
    LaunchedEffect(Unit) {
        viewModel.onScreenLaunched()
    }
    // boxSize 4 must match the length check in the token effect below, or verification would never
    // fire or would fire on a partial code.
    val otpBoxProperties = OtpBoxProperties(
        boxSize = 4,
        boxSpacing = dimensionResource(R.dimen.vertical_16),
        borderInsideColor = colorResource(R.color.indigoish_grey),
        borderSelectedColor = colorResource(R.color.primary),
        borderDisabledColor = colorResource(R.color.red),
        borderFilledColor = colorResource(R.color.primary),
        textStyle = TextStyleType.H1
    )
    val recipientData = viewModel.otpRecipient
    // In the INFO_VERIFICATION_BLOCKING flow the icon shows the channel opposite to recipientType
    // (a PHONE recipient gets the email icon); in every other flow it follows recipientType, with
    // EMAIL mapping to the email icon.
    val sentToInfoId = if (recipientData.otpFlowType == OTPType.INFO_VERIFICATION_BLOCKING) {
        if (recipientData.recipientType == RecipientType.PHONE) {
            R.drawable.ic_email
        } else {
            R.drawable.ic_message
        }
    } else {
        if (recipientData.recipientType == RecipientType.EMAIL) {
            R.drawable.ic_email
        } else {
            R.drawable.ic_message
        }
    }

    // Uses the same inversion as the icon: in the blocking flow a PHONE recipient gets the
    // verify-email heading and any other type gets the verify-phone heading.
    val heading =
        if (recipientData.otpFlowType == OTPType.INFO_VERIFICATION_BLOCKING)
            if (recipientData.recipientType == RecipientType.PHONE)
                stringResource(R.string.verify_your_email)
            else
                stringResource(R.string.verify_your_phone_number)
        else
            if (recipientData.recipientType == RecipientType.EMAIL)
                stringResource(R.string.verify_your_email)
            else
                stringResource(R.string.verify_your_phone_number)

    // These view model values are read through by-delegation, so a change to any of them
    // recomposes the parts that use it.
    val resendTimerText by remember { viewModel.resendTimerText }
    val resendSecondsRemaining by remember { viewModel.resendSecondsRemaining }
    val otpMessageState by remember { viewModel.otpMessageState }
    val resendVerificationOTPStatus by remember { viewModel.networkStatus }
    val focusManager = LocalFocusManager.current
    // An empty code becomes "+91" and anything else gets a plus prefix, for example "44" becomes
    // "+44". A passed code of "91" also yields "+91" and so takes the same SMS paths below.
    val fullContactInfo =  if (countryCode.isEmpty()) {
        "+91"
    } else {
        "+".plus(countryCode)
    }

    // Outside the blocking and ORIGINAL_EMAIL flows the raw recipient is shown. A phone number is
    // prefixed with the dial code and a dash, for example "+44-7000000000.", and an email gets
    // only a trailing period. Those two flows show maskedInfo instead.
    val sentTo = if (recipientData.otpFlowType != OTPType.INFO_VERIFICATION_BLOCKING && recipientData.otpFlowType != OTPType.ORIGINAL_EMAIL) {
        if (recipientData.recipientType == RecipientType.PHONE) {
            fullContactInfo + "-" + recipientData.recipient + "."
        } else {
            recipientData.recipient + "."
        }
    } else {
        recipientData.maskedInfo + "."
    }

    val token by viewModel.otpValue

    // Keyed on the entered value, so every edit restarts this effect and cancels the coroutine of
    // the previous run. The body acts only when exactly four characters are present.
    LaunchedEffect(key1 = token) {
        if (token.text.length == 4) {
            // Dropping focus closes the input, so no further typing happens while verification
            // runs.
            focusManager.clearFocus(false)
            when (recipientData.otpFlowType) {
                OTPType.AUTH_START -> {
                    viewModel.verifyAuthStartOtp(onResult)
                }

                // INFO_MISSING sends no account validation token and uses the first-version email
                // and mobile endpoints. UPDATE_INFO below sends the recipient's token and uses the
                // v2 endpoints.
                OTPType.INFO_MISSING -> {
                    viewModel.setScreenState(
                        ScreenState.LOADING
                    )
                    if (recipientData.recipientType == RecipientType.EMAIL) {
                        viewModel.verifyEmailOtp(
                            otp = token.text,
                            otpFlow = recipientData.otpFlowType,
                            accountValidationToken = null,
                            onResult = onResult,
                            baseUrl = "https://api.app.example/v1/client/verify_email"
                        )
                    } else {
                        // The phone variant passes the recipient's country code, country and
                        // number so the verified number can be stored alongside the check.
                        viewModel.verifyPhoneOtp(
                            token.text,
                            updatedPhoneCode = recipientData.recipientPhoneCountryCode,
                            updatedPhoneCc = recipientData.recipientPhoneCountry,
                            updatedPhoneNumber = recipientData.recipient,
                            accountValidationToken = null,
                            baseUrl = "https://api.app.example/v1/client/verify_new_mobile",
                            otpFlow = recipientData.otpFlowType,
                            onResult = onResult
                        )
                    }
                }

                // Forces the flow argument to UPDATE_INFO instead of forwarding otpFlowType,
                // although inside this branch the two are equal.
                OTPType.UPDATE_INFO -> {
                    viewModel.setScreenState(
                        ScreenState.LOADING
                    )
                    if (recipientData.recipientType == RecipientType.EMAIL) {
                        viewModel.verifyEmailOtp(
                            otp = token.text,
                            otpFlow = OTPType.UPDATE_INFO,
                            accountValidationToken = recipientData.accountValidationToken,
                            onResult = onResult,
                            baseUrl = "https://api.app.example/v1/client/verify_email_v2"
                        )
                    } else {
                        viewModel.verifyPhoneOtp(
                            token.text,
                            updatedPhoneCode = recipientData.recipientPhoneCountryCode,
                            updatedPhoneCc = recipientData.recipientPhoneCountry,
                            updatedPhoneNumber = recipientData.recipient,
                            accountValidationToken = recipientData.accountValidationToken,
                            baseUrl = "https://api.app.example/v1/client/verify_new_mobile_v2",
                            otpFlow = OTPType.UPDATE_INFO,
                            onResult = onResult
                        )
                    }
                }

                OTPType.DELETE_ACCOUNT -> {
                    viewModel.verifyDeleteAccountOtp(onResult)
                }

                // Unlike the other branches, this one sets the network status to Loading and the
                // message state to Verifying itself before calling verifyForgotPinOtp. The
                // Verifying state hides the resend controls at once.
                OTPType.FORGOT_PIN -> {
                    viewModel.setScreenState(
                        ScreenState.LOADING
                    )
                    viewModel.mutableNetworkStatus.value = ApiNetworkStatus.Loading
                    viewModel.mutableOtpMessageState.value = OTPMessageState.Verifying
                    viewModel.verifyForgotPinOtp(onResult)
                }

                OTPType.ORIGINAL_EMAIL -> {
                    viewModel.verifyOriginalEmailOtp(onResult)
                }

                OTPType.UPDATE_FIELD_DEVICE, OTPType.UPDATE_FIELD_NAME, OTPType.UPDATE_FIELD_PASSWORD, OTPType.UPDATE_FIELD_PHONE, OTPType.UPDATE_FIELD_EMAIL, OTPType.UPDATE_FIELD_IDENTITY -> {
                    viewModel.verifyUpdateFieldOtp(onResult)
                }

                // No request is made here. The entered code goes straight to the caller as
                // sentOtp, and the screen state stays LOADING until the caller or the disposal
                // reset changes it.
                OTPType.INFO_VERIFICATION_BLOCKING -> {
                    viewModel.setScreenState(
                        ScreenState.LOADING
                    )
                    onResult(
                        OTPResponseModel.VerificationOTPResponseModel(
                            sentOtp = token.text
                        )
                    )
                }
            }
        }
    }
    // The outer Box lets LoadingDotOverlay at the end draw on top of the whole column.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.white))
        ) {
            // Top bar
            if (showTopBar) {
                TopAppBar(
                    title = title,
                    onBackClick = onBack
                )
            } else {
                // When there is no top bar, a padded back button stands in for it and also calls
                // onBack.
                Box(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.vertical_36),
                            top = dimensionResource(R.dimen.vertical_36)
                        )
                ) {
                    OutlinedTextButton(null, onclick = onBack)
                }
            }

            // Content
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.vertical_36)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Image(
                        painter = painterResource(id = sentToInfoId),
                        contentDescription = "Error Message icon",
                        modifier = Modifier
                            .padding(top = dimensionResource(R.dimen.vertical_24))
                            .size(dimensionResource(R.dimen.vertical_64))
                            .clip(CircleShape)
                    )

                    DisplayText(
                        modifier = Modifier.padding(top = dimensionResource(R.dimen.vertical_8)),
                        text = heading,
                    )

                    // Only the "+91" prefix gets the localized SMS-and-WhatsApp wording; every
                    // other prefix gets a fixed WhatsApp-only sentence.
                    val normalText =
                        if (fullContactInfo == "+91")
                            stringResource(id = R.string.enter_4_digit_otp_sent_via_sms_whatsapp_to_made_dash)
                        else
                            "Enter the 4-digit OTP sent on WhatsApp to you on"

                    NormalWithBoldText(
                        modifier = Modifier.padding(top = dimensionResource(R.dimen.vertical_8)),
                        normalText = normalText,
                        boldText = sentTo,
                        textAlign = TextAlign.Center
                    )
                }

                // Only the text part of each edit is forwarded, and the field is drawn from the
                // view model's value, so the view model decides what is actually shown. The screen
                // state controls how the boxes are styled.
                otpTextField(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.vertical_36)),
                    otpText = token,
                    onValueChange = { viewModel.onOtpValueChange(it.text) },
                    otpInputState = viewModel.screenState.value,
                    otpBoxProperties = otpBoxProperties
                )

                // OTP status message
                AnimatedVisibility(visible = otpMessageState != OTPMessageState.Idle) {
                    // Error shows its own message and Success a fixed string; every other non-Idle
                    // state, such as Verifying, shows the authenticating text.
                    val errorMessage = when (val state = otpMessageState) {
                        is OTPMessageState.Error -> state.message
                        is OTPMessageState.Success -> stringResource(R.string.otp_verification_successful)
                        else -> stringResource(R.string.authenticating_wait_for_a_while)
                    }
                    // The colour follows the same three-way split as the text: red for Error,
                    // green for Success, grey otherwise.
                    val messageColor = when (otpMessageState) {
                        is OTPMessageState.Error -> colorResource(R.color.red)
                        is OTPMessageState.Success -> colorResource(R.color.token_green_text)
                        else -> colorResource(R.color.indigoish_grey)
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = dimensionResource(R.dimen.vertical_24)),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon appears only for errors, so success and progress messages are
                        // text alone.
                        if (otpMessageState is OTPMessageState.Error) {
                            ErrorIcon(size = dimensionResource(R.dimen.vertical_36))
                        }
                        ErrorText(
                            errorMessage = errorMessage,
                            color = messageColor,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.vertical_36)))

                // Resend button shows once the timer has run out, fewer than 3 resends were made and the OTP is neither verifying nor verified
                AnimatedVisibility(
                    visible = (resendSecondsRemaining == 0L
                            && viewModel.resendCount < 3
                            && otpMessageState != OTPMessageState.Verifying
                            && otpMessageState != OTPMessageState.Success)
                ) {
                    // Uses the same "+91" split as the instruction text, so the button names the
                    // channel that message promised.
                    val resendOtpText =
                        if (fullContactInfo == "+91")
                            stringResource(R.string.resend_otp_on_sms)
                        else
                            "RESEND OTP VIA WHATSAPP"

                    PrimaryButton(
                        modifier = Modifier,
                        containerColor = colorResource(R.color.white),
                        buttonText = resendOtpText,
                        contentColor = colorResource(R.color.indigoish),
                        borderColor = colorResource(R.color.grey_border),
                        borderWidth = 1.dp,
                        onClick = {
                            viewModel.resendOtp()
                        },
                        horizontalPadding = dimensionResource(R.dimen.vertical_36),
                        verticalPadding = dimensionResource(R.dimen.vertical_16)
                    )
                }

                // Resend timer
                AnimatedVisibility(
                    visible = resendSecondsRemaining != 0L
                            && viewModel.resendCount < 3
                            && otpMessageState != OTPMessageState.Verifying
                            && otpMessageState != OTPMessageState.Success
                ) {
                    // Shown in exactly the opposite timer case to the resend button, so at most
                    // one of the two appears. Both are hidden once resendCount reaches 3 or while
                    // the code is verifying or verified.
                    HelpText(
                        modifier = Modifier,
                        text = resendTimerText,
                        color = colorResource(R.color.grey_help_text),
                        textAlign = TextAlign.Center
                    )
                }

                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.vertical_20)))

                // Only the INFO_MISSING flow offers skipping, which hands control to onAddInfo
                // without verifying.
                if (recipientData.otpFlowType == OTPType.INFO_MISSING) {
                    LoadingOutlinedButton(
                        modifier = Modifier.padding(top = dimensionResource(R.dimen.vertical_44)),
                        buttonText = stringResource(id = R.string.skip_i_ll_do_it_later),
                        contentColor = colorResource(R.color.white),
                        borderColor = colorResource(R.color.grey_900),
                        borderWidth = 1.dp,
                        onClick = { onAddInfo() }
                    )
                }

                // hideAuthButton lets a caller drop the continue-without-signing-up link even in
                // the AUTH_START flow.
                if (recipientData.otpFlowType == OTPType.AUTH_START && !hideAuthButton) {
                    ActionText(
                        modifier = Modifier
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.vertical_42)))
                            .padding(
                                horizontal = dimensionResource(R.dimen.vertical_36),
                                vertical = dimensionResource(R.dimen.vertical_20)
                            ),
                        bold = true,
                        text = stringResource(id = R.string.continue_exploring_without_signing_up),
                        color = colorResource(R.color.grey_text),
                        onClick = { onAuthStart() }
                    )
                }

                if(fullContactInfo == "+91")
                {
                    // True for a PHONE recipient in the six listed flows, or for an EMAIL
                    // recipient in the blocking flow, which is the case where the heading asks to
                    // verify a phone number.
                    val showOtpStatus = (recipientData.recipientType == RecipientType.PHONE
                            && arrayOf(
                        OTPType.AUTH_START,
                        OTPType.INFO_MISSING,
                        OTPType.UPDATE_INFO,
                        OTPType.DELETE_ACCOUNT,
                        OTPType.FORGOT_PIN,
                        OTPType.UPDATE_FIELD_DEVICE,
                    ).contains(recipientData.otpFlowType))
                            || (recipientData.recipientType == RecipientType.EMAIL && recipientData.otpFlowType == OTPType.INFO_VERIFICATION_BLOCKING)
                    if (showOtpStatus) {
                        // Collected only inside this branch, so the WhatsApp state is observed
                        // only while the row is on screen.
                        val whatsappOtpState by viewModel.whatsappOtpState.collectAsState()
                        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.vertical_36)))
                        showWhatsappOtpStatus(
                            whatsappOTPStatus = whatsappOtpState.status,
                            disabledDurationLeft = whatsappOtpState.disabledTimeRemaining,
                            callback = { viewModel.sendOtpOnWhatsapp() }
                        )
                    }
                }
            }
        }

        // Covers the whole screen whenever the view model's network status is Loading, which
        // includes resend requests.
        if (resendVerificationOTPStatus == ApiNetworkStatus.Loading)
            LoadingDotOverlay()
    }
}

package app.login.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.login.OtpRepository
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.dorrino.b2b.components.login.model.OTPMessageState
import com.dorrino.b2b.components.login.model.OTPRecipient
import com.dorrino.b2b.components.login.model.OTPResponseModel
import com.dorrino.b2b.components.login.model.OTPType
import com.dorrino.b2b.components.login.model.OTPWhatsappState
import com.dorrino.b2b.components.login.model.OTPWhatsappStatus
import com.dorrino.b2b.components.login.model.RecipientType
import com.dorrino.b2b.components.profile.experiment.model.EditProfileVerifyOTPResponseModel
import com.dorrino.b2b.utils.ApiNetworkStatus
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.login.repository.DeleteAccountOtpResponseCallback
import kotlinx.coroutines.Job
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.coroutines.suspendCoroutine
import widget.otp.ScreenState

/**
 * State and actions of the OTP screen for one recipient: the typed code, its verification for the
 * recipient's flow, the resend timer and count, and the WhatsApp alternative. The verify and send
 * steps run in the job classes of this package. Several callers read the same state under
 * different names (recipient, recipientInfo, otpRecipient; messageState, otpMessageState, ...);
 * each such name is one getter on the same holder.
 */
class OtpViewModel(
    val otpRecipient: OTPRecipient,
    private val requestSmsConsent: (Intent) -> Any?,
    application: Application
) : AndroidViewModel(application) {

    val logTag = LogHelper.makeLogTag("OtpViewModel")

    val recipient: OTPRecipient get() = otpRecipient
    val recipientInfo: OTPRecipient get() = otpRecipient
    val activity: Context get() = getApplication()
    fun context(): Context = getApplication()

    val repository = OtpRepository()
    val otpRepository: OtpRepository get() = repository
    val networkRepository = lazy { app.profile.repository.NetworkRepository() }

    /** Set by WhatsappConsentCheck once the consent request has been answered. */
    var whatsappConsentSuccess = false

    val screenState: MutableState<ScreenState> = mutableStateOf(ScreenState.NONE)

    fun setScreenState(state: ScreenState) {
        screenState.value = state
    }

    fun updateScreenState(state: ScreenState) = setScreenState(state)

    val otpInput: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue(""))
    val otpValue: State<TextFieldValue> get() = otpInput
    val textState: MutableState<TextFieldValue> get() = otpInput
    val otpField: MutableState<TextFieldValue> get() = otpInput

    val mutableOtpMessageState: MutableState<OTPMessageState> = mutableStateOf(OTPMessageState.Idle)
    val otpMessageState: State<OTPMessageState> get() = mutableOtpMessageState
    val messageState: MutableState<OTPMessageState> get() = mutableOtpMessageState

    val mutableNetworkStatus: MutableState<ApiNetworkStatus?> = mutableStateOf(null)
    val networkStatus: MutableState<ApiNetworkStatus?> get() = mutableNetworkStatus
    val apiStatus: MutableState<ApiNetworkStatus?> get() = mutableNetworkStatus

    var countDownTimer: CountDownTimer? = null
    val secondsRemaining = mutableLongStateOf(0L)
    val timerText: MutableState<String> = mutableStateOf("")
    val resendSecondsRemaining: State<Long> get() = secondsRemaining
    val resendTimerText: State<String> get() = timerText

    /** Resends made on this screen; the resend button hides after three. */
    var resendCount = 0

    /** Codes asked for on this screen (first send and resends). */
    var otpRequestCount = 0

    /** The recipient and flow the screen was opened with. */
    val params: OTPRecipient get() = otpRecipient

    /** The running WhatsApp resend countdown, cancelled before a new one starts. */
    var whatsappTimerJob: Job? = null

    val whatsappState = MutableStateFlow(OTPWhatsappState(OTPWhatsappStatus.SEND, 0))
    val whatsappOtpState: StateFlow<OTPWhatsappState> = whatsappState.asStateFlow()

    private var launched = false

    /** The code was sent before this screen opened; the resend timer starts on the first launch. */
    fun onScreenLaunched() {
        if (launched) return
        launched = true
        markOtpSent(this)
        if (otpRecipient.recipientType == RecipientType.PHONE) onOtpVerified()
    }

    /** Keeps at most four digits and clears an earlier error. */
    fun onOtpValueChange(value: String) {
        val digits = value.filter(Char::isDigit).take(4)
        otpInput.value = TextFieldValue(digits, TextRange(digits.length))
        if (screenState.value == ScreenState.ERROR) {
            setScreenState(ScreenState.NONE)
            mutableOtpMessageState.value = OTPMessageState.Idle
        }
    }

    fun clearOtp() {
        otpInput.value = TextFieldValue("")
        setScreenState(ScreenState.NONE)
        mutableOtpMessageState.value = OTPMessageState.Idle
    }

    fun onAuthStartSucceeded() {
        countDownTimer?.cancel()
    }

    /** The flow ended: the timer stops. */
    fun closeFlow() {
        countDownTimer?.cancel()
    }

    fun onAccountDeleted() = closeFlow()

    /** Asks the phone for SMS user consent so the code can be read from the incoming message. */
    fun onOtpVerified() {
        try {
            SmsRetriever.getClient(getApplication<Application>()).startSmsUserConsent(null)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** The consent intent of an incoming SMS goes to the screen's launcher. */
    fun onIntent(intent: Intent) {
        requestSmsConsent(intent)
    }

    fun resendOtp() {
        resendCount++
        clearOtp()
        viewModelScope.launch {
            val isEmail = otpRecipient.recipientType == RecipientType.EMAIL
            when (otpRecipient.otpFlowType) {
                OTPType.FORGOT_PIN -> SendForgotPinOtpSuspend(this@OtpViewModel, isEmail, true)(this)
                OTPType.DELETE_ACCOUNT -> SendDeleteAccountOtpCallback(this@OtpViewModel, true)(this)
                OTPType.INFO_MISSING, OTPType.UPDATE_INFO ->
                    if (isEmail) SendEmailOtpSuspend(this@OtpViewModel)(this) else SendMissingPhoneOtpSuspend(this@OtpViewModel, true, null)(this)
                else -> if (isEmail) SendEmailOtpSuspend(this@OtpViewModel)(this) else SendPhoneOtpSuspend(this@OtpViewModel)(this)
            }
        }
    }

    /** Sends the sign-in code to the recipient's email or phone; [isResend] counts a resend. */
    fun sendAuthOtp(isResend: Boolean) {
        if (isResend) resendCount++
        viewModelScope.launch {
            if (otpRecipient.recipientType == RecipientType.EMAIL) SendEmailOtpSuspend(this@OtpViewModel)(this)
            else SendPhoneOtpSuspend(this@OtpViewModel)(this)
        }
    }

    /** Sends the code that verifies a missing or updated email or phone. */
    fun sendInfoOtp() {
        viewModelScope.launch {
            if (otpRecipient.recipientType == RecipientType.EMAIL) SendEmailOtpSuspend(this@OtpViewModel)(this)
            else SendMissingPhoneOtpSuspend(this@OtpViewModel, true, null)(this)
        }
    }

    /**
     * Sends the code that confirms a change of the profile field [fieldName] to the user's current
     * email or phone.
     */
    fun sendUpdateFieldOtp(fieldName: String, isResend: Boolean) {
        if (isResend) resendCount++
        val isEmail = otpRecipient.recipientType == RecipientType.EMAIL
        viewModelScope.launch {
            val url = if (isEmail) "https://api.mindcare.example/v1/client/send_otp_for_email_verification"
            else "https://api.mindcare.example/v1/client/send_otp_for_phone_verification_v2"
            val result = suspendCoroutine<Pair<Boolean, String?>> { continuation ->
                val body = JSONObject()
                if (!isEmail) {
                    body.put("country_code", otpRecipient.recipientPhoneCountryCode)
                    body.put("mobile_country", otpRecipient.recipientPhoneCountry)
                }
                body.put(if (isEmail) "email" else "number", otpRecipient.recipient)
                body.put("field_name", fieldName)
                body.put("resend", isResend)
                val requestBody = body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                repository.apiService.postOtpBody(url, requestBody).enqueue(DeleteAccountOtpResponseCallback(continuation))
            }
            onOtpSendResult(result)
        }
    }

    /** Sends the code that verifies the recipient before the app can be used further. */
    fun sendVerificationOtp() {
        val isEmail = otpRecipient.recipientType == RecipientType.EMAIL
        viewModelScope.launch {
            val url = if (isEmail) "https://api.mindcare.example/v1/client/send_otp_for_email_verification"
            else "https://api.mindcare.example/v1/client/send_otp_for_phone_verification_v2"
            val result = repository.sendOtp(
                url,
                otpRecipient.recipient,
                isEmail,
                otpRecipient.recipientPhoneCountryCode,
                otpRecipient.recipientPhoneCountry,
                false,
                false,
            )
            onOtpSendResult(result)
        }
    }

    /** A code went out (the resend timer restarts) or the send failed with the server's message. */
    private fun onOtpSendResult(result: Pair<Boolean, String?>) {
        if (result.first) {
            mutableNetworkStatus.value = ApiNetworkStatus.Success("")
            markOtpSent(this)
        } else {
            mutableNetworkStatus.value = ApiNetworkStatus.Error
            val message = result.second ?: getApplication<Application>().applicationContext.getString(2132019704)
            mutableOtpMessageState.value = OTPMessageState.Error(message)
        }
    }

    fun sendOtpOnWhatsapp() {
        viewModelScope.launch { WhatsappCtaCoroutine(this@OtpViewModel)(this) }
    }

    /** Sends the forgot-pin code again (by SMS or WhatsApp); true when it went out. */
    suspend fun sendWhatsappCta(isResend: Boolean, isWhatsapp: Boolean): Boolean {
        if (isResend) resendCount++
        return RequestForgotPinOtpSuspend(this, false)(viewModelScope)
    }

    /** Sends the forgot-pin code to the recipient's email or phone. */
    suspend fun sendForgotPinOtp(isEmail: Boolean, isResend: Boolean) {
        if (RequestForgotPinOtpSuspend(this, isEmail)(viewModelScope) && isResend) {
            mutableNetworkStatus.value = ApiNetworkStatus.Success("")
        }
    }

    fun verifyAuthStartOtp(onResult: (OTPResponseModel) -> Unit) {
        viewModelScope.launch { SubmitAuthStartOtpCoroutine(this@OtpViewModel, onResult).run() }
    }

    fun verifyEmailOtp(otp: String, otpFlow: OTPType, accountValidationToken: String?, onResult: (OTPResponseModel) -> Unit, baseUrl: String) {
        viewModelScope.launch { VerifyEmailOtpCoroutine(this@OtpViewModel, baseUrl, otp, accountValidationToken, onResult, otpFlow)() }
    }

    fun verifyPhoneOtp(
        otp: String,
        updatedPhoneCode: String,
        updatedPhoneCc: String,
        updatedPhoneNumber: String,
        accountValidationToken: String?,
        baseUrl: String,
        otpFlow: OTPType,
        onResult: (OTPResponseModel) -> Unit
    ) {
        viewModelScope.launch {
            val response = try {
                repository.verifyMobileOtp(otp, updatedPhoneCode, updatedPhoneCc, updatedPhoneNumber, accountValidationToken, baseUrl) as? EditProfileVerifyOTPResponseModel
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                null
            }
            if (response?.success == true) {
                setScreenState(ScreenState.SUCCESS)
                mutableOtpMessageState.value = OTPMessageState.Success
                onResult(OTPResponseModel.MissingInfoOTPResponseModel(isMissingInfoEmail = false, isWhatsappOTPUsed = whatsappState.value.status != OTPWhatsappStatus.SEND))
            } else {
                setScreenState(ScreenState.ERROR)
                mutableOtpMessageState.value = OTPMessageState.Error(response?.errorMessage ?: context().getString(com.dorrino.b2b.R.string.generic_error_message))
            }
        }
    }

    fun verifyDeleteAccountOtp(onResult: (OTPResponseModel) -> Unit) {
        viewModelScope.launch { DeleteAccountOtpCoroutine(this@OtpViewModel, onResult)() }
    }

    fun verifyForgotPinOtp(onResult: (OTPResponseModel) -> Unit) {
        viewModelScope.launch { ValidateProfileResetPinOtpJob(this@OtpViewModel, onResult).run() }
    }

    fun verifyOriginalEmailOtp(onResult: (OTPResponseModel) -> Unit) {
        viewModelScope.launch { SubmitOriginalEmailOtpJob(this@OtpViewModel, onResult).run() }
    }

    fun verifyUpdateFieldOtp(onResult: (OTPResponseModel) -> Unit) {
        viewModelScope.launch { SubmitPreFieldUpdateOtpJob(this@OtpViewModel, onResult).run() }
    }

    override fun onCleared() {
        countDownTimer?.cancel()
        super.onCleared()
    }

    companion object {
        /** A code went out: the 30-second resend timer starts again. */
        fun markOtpSent(viewModel: OtpViewModel) {
            StartOtpTimerCoroutine(viewModel).run()
        }
    }
    /**
     * What the screen checks incoming messages against: a message read through SMS consent fills
     * the code only when it names one of [OtpUiState.senders], here the app's own name.
     */
    val uiState: StateFlow<OtpUiState> = MutableStateFlow(
        OtpUiState(senders = listOf(getApplication<Application>().getString(com.dorrino.b2b.R.string.app_name)))
    ).asStateFlow()
}

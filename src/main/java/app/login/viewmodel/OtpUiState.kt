package app.login.viewmodel

/** The OTP screen's fixed settings: [senders] are the names a code message must carry to be read. */
data class OtpUiState(
    val senders: List<String> = emptyList(),
)

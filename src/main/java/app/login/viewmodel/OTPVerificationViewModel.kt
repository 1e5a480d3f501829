package app.login.viewmodel

/** The OTP screen's view model under the name some of its job classes use. */
typealias OTPVerificationViewModel = OtpViewModel

package app.login.viewmodel

/**
 * Invokes the success callback directly on the calling thread.
 */
private fun notifyOtpSuccess(onSuccess: () -> Unit) {
    // Call the success handler
    onSuccess()
}

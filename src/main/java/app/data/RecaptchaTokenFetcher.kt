package app.data

/**
 * A call that needs a reCAPTCHA token: InterceptorResult's continuation hands it the fetched
 * token, or a placeholder when fetching failed, and returns what the call returns.
 */
fun interface RecaptchaTokenFetcher {
    fun callWithToken(token: String): Any?
}

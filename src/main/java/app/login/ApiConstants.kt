package app.login

/** Base URL of the OTP service; each call passes its full URL. */
object ApiConstants {
    const val NEW_BASE_URL = "https://api.wellbeing-service.example/"
}

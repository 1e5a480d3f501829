package app.factories

import app.login.OtpRepository

/**
 * Lazily builds the OTP repository of the sign-in screen. kind tells the initialisers apart.
 */
class OtpRepositoryInitializer(private val kind: Int) : () -> OtpRepository {
    override fun invoke(): OtpRepository = OtpRepository()
}

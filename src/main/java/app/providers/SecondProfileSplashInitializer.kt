package app.providers

import app.login.ProfilePinRepository

/**
 * Lazily builds the profile-pin repository used after sign-in. kind tells the initialisers apart.
 */
class SecondProfileSplashInitializer(private val kind: Int) : () -> ProfilePinRepository {
    override fun invoke(): ProfilePinRepository = ProfilePinRepository()
}

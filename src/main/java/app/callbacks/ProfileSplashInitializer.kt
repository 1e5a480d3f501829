package app.callbacks

import app.dashboard.viewmodel.PrivacyPolicyRepository

/**
 * Lazily builds the privacy-policy repository (kind 15, as in ProfileSplashFactory). kind tells
 * the initialisers apart.
 */
class ProfileSplashInitializer(private val kind: Int) : () -> Any {
    override fun invoke(): Any = PrivacyPolicyRepository()
}

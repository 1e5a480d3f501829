/*
 * Sets consentJobStarted to true only when the fetched profile's WhatsApp consent is exactly
 * "yes"; a null profile or field gives false.
 */
package app.login.viewmodel

import app.profile.repository.ProfileRepository

class CheckWhatsappConsentCoroutine(private val viewModel: LoginSignupRevampViewModel) {

    suspend fun run() {
        val profile = ProfileRepository().fetchProfileInfo()
        viewModel.consentJobStarted = profile?.userMetaInfo?.whatsappConsent == "yes"
    }
}

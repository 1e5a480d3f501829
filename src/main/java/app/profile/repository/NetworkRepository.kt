package app.profile.repository

import android.content.Context

/**
 * Sends the WhatsApp consent the phone screen records ("yes" or "ignore"); answers "success" when
 * the server took it and "failure" otherwise.
 */
class NetworkRepository {
    private val accountRepository = AccountRepository()

    suspend fun postWhatsAppConsent(consent: String, context: Context): String =
        if (accountRepository.sendWhatsappConsent(consent == "yes")) "success" else "failure"
}

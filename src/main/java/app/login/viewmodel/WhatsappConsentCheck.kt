/*
 * Sends a WhatsApp consent of true through a use case built on the view model's network
 * repository. It records in whatsappConsentSuccess whether the result was a Result.Success; any
 * other result stores false.
 */
package app.login.viewmodel

import app.profile.usecase.SendWhatsAppConsentUseCase as SendWhatsappConsentUseCase
import com.dorrino.b2b.utils.Result

class WhatsappConsentCheck(private val viewModel: OtpViewModel) {
    suspend operator fun invoke() {
        val vm = viewModel
        val repo = vm.networkRepository
        val safeRepo = repo.value
        val useCase = SendWhatsappConsentUseCase(safeRepo)
        val ctx = vm.activity.applicationContext
        val result = useCase.sendWhatsAppConsent(true, ctx)
        vm.whatsappConsentSuccess = result is Result.Success<*>
    }
}

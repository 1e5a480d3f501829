/*
 * Sends a positive WhatsApp consent through SendWhatsAppConsentUseCase, using the course
 * repository cast to NetworkRepository. Only a Success carrying false clears
 * createAccountInProgress. Loading, Error and a Success carrying true leave the state unchanged.
 */
package app.login.viewmodel

import android.app.Application
import app.profile.repository.NetworkRepository
import app.profile.usecase.SendWhatsAppConsentUseCase
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.flow.update

suspend fun whatsappConsent(viewModel: LoginSignupRevampViewModel) {
  val task = SendWhatsAppConsentUseCase(viewModel.courseRepository as NetworkRepository)
    .sendWhatsAppConsent(
      consent = true,
      context = viewModel.getApplication<Application>().applicationContext
    )

  when (task) {
    Result.Loading -> {}
    is Result.Error -> {}
    is Result.Success -> {
      if (!task.data) {
        viewModel.createAccountState.update { current ->
          current.copy(createAccountInProgress = false)
        }
      }
    }
  }
}

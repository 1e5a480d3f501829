/*
 * Builds a ProcessDynamicSignupUseCase from the SessionManager singleton and the view model's
 * repositories and Gson. It then runs its dynamic signup processing, building a new use case on
 * every call.
 */
package app.login.viewmodel

import app.auth.ProcessDynamicSignupUseCase
import com.dorrino.b2b.utils.SessionManager

class InitialiseSessionContinuation(
    private val viewModel: LoginSignupRevampViewModel,
) {

    suspend fun execute() {
        val useCase = ProcessDynamicSignupUseCase(
            SessionManager.getInstance(),
            viewModel.deeplinkCodeActivationRepository,
            viewModel.freeSelfCareAccessRepository,
            viewModel.gson
        )
        useCase.processDynamicSignup()
    }
}

/*
 * Runs the use case's deeplink code activation for the stored deeplink and returns its response,
 * which can be null.
 */
package app.auth

import com.dorrino.b2b.network.model.DeeplinkCodeResponse

class ApplyDeeplinkResponseSuspendLambda(
    private val useCase: ProcessDynamicSignupUseCase,
    private val deeplink: String
) {
    suspend fun invoke(): DeeplinkCodeResponse? {
        return useCase.deeplinkCodeActivationRepository.activateDeeplinkCode(deeplink)
    }
}

package app.auth

/**
 * Wraps applying the deeplink so it runs as a suspend call bound to one deeplink string.
 */
class ApplyDeeplinkResponseSuspendLambda(
    private val useCase: ProcessDynamicSignupUseCase,
    private val deeplink: String
) {
    suspend fun invoke(): DeepLinkResponse? {
        return useCase.deeplinkCodeActivationRepository.applyDeeplink(deeplink)
    }
}

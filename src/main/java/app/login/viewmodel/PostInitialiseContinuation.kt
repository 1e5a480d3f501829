package app.login.viewmodel

/**
 * The step after the post-auth initialisation: applies the B2B experiment overrides and remote
 * config, then routes the user. onComplete runs only when that fails.
 */
class PostInitialiseContinuation(
    private val viewModel: LoginSignupRevampViewModel,
    private val onComplete: () -> Unit,
) {
    suspend fun invoke() {
        viewModel.fetchRemoteConfigData(onComplete)
    }
}

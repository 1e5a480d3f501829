/*
 * Calls the auth repository's markEighteenPlus and returns its result.
 */
package app.login.viewmodel

suspend fun createAccountSignupFetch(viewModel: LoginSignupRevampViewModel) =
  viewModel.authRepository.markEighteenPlus()

/*
 * Calls the auth repository's markTncAndPp and returns its result.
 */
package app.login.viewmodel

suspend fun createAccountSignupSync(viewModel: LoginSignupRevampViewModel) =
  viewModel.authRepository.markTncAndPp()

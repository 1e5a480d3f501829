/*
 * Starts the auth flow with the token and then calls onSignupAuthenticated.
 */
package app.login.viewmodel

fun createAccountSignupToken(viewModel: LoginSignupRevampViewModel, token: String) {
  viewModel.launchAuthFlow(token, false) { viewModel.onSignupAuthenticated() }
}

/*
 * Suspends until errorEvents accepts the given message.
 */
package app.login.viewmodel

suspend fun showToastMessage(viewModel: LoginSignupRevampViewModel, message: String) {
  viewModel.errorEvents.send(message)
}

/*
 * Suspends until loadingEvents accepts the value true.
 */
package app.login.viewmodel

suspend fun setNavigateBack(viewModel: LoginSignupRevampViewModel) {
  viewModel.loadingEvents.send(true)
}

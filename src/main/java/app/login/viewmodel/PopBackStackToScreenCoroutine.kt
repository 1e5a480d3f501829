/*
 * Suspends until toastEvents accepts the given pop-back-stack state.
 */
package app.login.viewmodel

import app.ui.model.PopBackStackState

suspend fun popBackStackToScreen(viewModel: LoginSignupRevampViewModel, popBackStackState: PopBackStackState) {
  viewModel.toastEvents.send(popBackStackState)
}

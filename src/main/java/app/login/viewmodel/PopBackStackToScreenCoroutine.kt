package app.login.viewmodel

import app.ui.model.PopBackStackState2

/**
 * Sends the back-stack target over the toastEvents channel, suspending while that channel cannot
 * accept it.
 */
suspend fun popBackStackToScreen(viewModel: LoginSignupRevampViewModel, popBackStackState: PopBackStackState2) {
  viewModel.toastEvents.send(popBackStackState)
}

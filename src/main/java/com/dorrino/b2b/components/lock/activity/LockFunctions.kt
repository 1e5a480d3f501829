package com.dorrino.b2b.components.lock.activity

// The lock screen's view-model actions as its dialogs receive them (bound references such as
// viewModel::logoutUser): each is called with no argument.

/** Signs the user out from the forgot-PIN dialog. */
typealias LogoutUserFunction = () -> Unit

/** Closes the forgot-PIN dialog. */
typealias DismissForgotPinFunction = () -> Unit

/** The forgot-PIN content's primary (reset) action. */
typealias ForgotPinPrimaryFunction = () -> Unit

/** The forgot-PIN content's secondary action. */
typealias ForgotPinSecondaryFunction = () -> Unit

/** Brings the lock view model's state up to date. */
typealias ViewModelSyncInvoker = () -> Unit

/** Starts the lock view model. */
typealias ViewModelInitInvoker = () -> Unit

/*
 * Bundles a profile-picker route with inclusive and saveState flags, both false unless given.
 */
package app.ui.model

import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute

data class PopBackStackState(
    val route: LoginSignupRevampRoute.ProfilePickerScreen,
    val inclusive: Boolean = false,
    val saveState: Boolean = false,
)

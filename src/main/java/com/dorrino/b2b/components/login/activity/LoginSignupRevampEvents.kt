package com.dorrino.b2b.components.login.activity

/**
 * One-off events the sign-in view model sends to its activity.
 */
sealed class LoginSignupRevampEvents {
    object ShowGenericError : LoginSignupRevampEvents()

    /** idToken is the server client id the Google sign-in asks an id token for. */
    data class LaunchGoogleSignIn(val idToken: String, val isLogin: Boolean) : LoginSignupRevampEvents()

    object UserAlreadyExists : LoginSignupRevampEvents()

    data class OnDemandBlocked(val message: String?) : LoginSignupRevampEvents()

    /** profileList is the linked profiles as a JSON array. */
    data class LaunchProfilePicker(val profileList: String) : LoginSignupRevampEvents()
}

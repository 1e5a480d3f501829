package app.login.viewmodel

/**
 * The custom-token sign-in step under the name the token fetch launches it by: it signs in with
 * the token, starts the session and runs the Firebase initialisation, then calls onResult.
 */
internal typealias ProfileUpdateCoroutine = LoginWithTokenAction

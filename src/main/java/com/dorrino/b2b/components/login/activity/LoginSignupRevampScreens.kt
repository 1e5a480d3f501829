/*
 * Compose screens for the sign-in NavHost, each drawn as a LoginColumn of fields and buttons.
 * Typed text becomes a LoginModel through loginModelFor and goes to signInExistingUser with a
 * callback that puts any error text back on screen, while the Google screens call
 * startGoogleSignIn instead. Screens move by the route names of LoginSignupRevampScreen. The
 * password and code screens read the contact from enterEmailNumberStateFlow when they submit, so
 * they depend on what the number screen stored there first.
 */
package com.dorrino.b2b.components.login.activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.login.viewmodel.LoginSignupRevampViewModel
import com.dorrino.b2b.components.login.model.LoginModel
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import app.callbacks2.ActionDispatcher
import app.login.ui.LoginSignupActionHandler
import app.login.ui.LoginSignupSelectionHandler
import login.profilepin.SetProfilePinScreen
import profilepicker.ProfilePickerScreen
import profilepin.ProfilePinScreen

// The screens of LoginSignupRevampActivity's NavHost. Each reads and drives the activity's view
// model; the contact typed on ENTER_NUMBER_EMAIL is kept in its email/number state.

private fun loginViewModel(activity: LoginSignupRevampActivity): LoginSignupRevampViewModel = activity.viewModel

/**
 * Works only inside LoginSignupRevampActivity: the composition's context is cast to it, and any
 * other context makes the cast throw.
 */
@Composable
private fun currentActivity(): LoginSignupRevampActivity = LocalContext.current as LoginSignupRevampActivity

/** A login body for the typed contact: an address with "@" is an email, anything else a phone. */
private fun loginModelFor(contact: String, password: String?, otp: String?): LoginModel {
    val isEmail = contact.contains("@")
    // The callers below pass only one of password and otp as non-null; the country fields and the
    // separate email and mobile OTPs stay null.
    return LoginModel(
        email = if (isEmail) contact else null,
        otp = otp,
        mobileOtp = null,
        emailOtp = null,
        originalEmailOtp = null,
        mobile = if (isEmail) null else contact,
        password = password,
        countryCode = null,
        country = null
    )
}

/**
 * Shared frame of every screen: the title on top, then the content, spaced 16dp apart inside 24dp
 * of padding.
 */
@Composable
private fun LoginColumn(title: String, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(text = title, style = MaterialTheme.typography.headlineSmall)
        content()
    }
}

@Composable
fun LoginLandingScreen(navController: NavHostController, activity: LoginSignupRevampActivity) {
    LoginColumn(title = "Welcome") {
        // Routes are the enum constants' names, so renaming a constant changes its route.
        Button(modifier = Modifier.fillMaxWidth(), onClick = { navController.navigate(LoginSignupRevampScreen.ENTER_NUMBER_EMAIL.name) }) {
            Text(text = "Continue with phone or email")
        }
        // Both links go through the activity's companion functions with the activity passed in,
        // not through navController.
        TextButton(onClick = { LoginSignupRevampActivity.openTermsAndConditions(activity) }) { Text(text = "Terms and conditions") }
        TextButton(onClick = { LoginSignupRevampActivity.openPrivacyPolicy(activity) }) { Text(text = "Privacy policy") }
    }
}

@Composable
fun LoginSignupNumberLoginScreen(navController: NavHostController) {
    val viewModel = loginViewModel(currentActivity())
    // Recomposes whenever the view model's email/number state changes.
    val state by viewModel.enterEmailNumberStateFlow.collectAsState()
    LoginColumn(title = "Enter your phone number or email") {
        // Each edit copies the last collected state with the new text and an empty error and
        // writes it to _validationErrorState, so an earlier error goes away as the user types.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.emailNumberField,
            onValueChange = { value -> viewModel._validationErrorState.value = state.copy(emailNumberField = value, emailNumberFieldError = "") },
            isError = state.emailNumberFieldError.isNotBlank(),
            label = { Text(text = "Phone or email") }
        )
        if (state.emailNumberFieldError.isNotBlank()) Text(text = state.emailNumberFieldError, color = MaterialTheme.colorScheme.error)
        // A blank entry, spaces included, sets an error on the state instead of navigating.
        // Anything else sets isEmailNumberFlow and pushes the password route.
        Button(modifier = Modifier.fillMaxWidth(), onClick = {
            if (state.emailNumberField.text.isBlank()) {
                viewModel._validationErrorState.value = state.copy(emailNumberFieldError = "Enter a phone number or email")
            } else {
                viewModel.isEmailNumberFlow = true
                navController.navigate(LoginSignupRevampScreen.ENTER_PASSWORD.name)
            }
        }) { Text(text = "Continue") }
        // Goes to the code screen without the blank check that the Continue button makes.
        TextButton(onClick = { navController.navigate(LoginSignupRevampScreen.ENTER_OTP.name) }) { Text(text = "Use a one-time code instead") }
    }
}

@Composable
fun LoginSignupBuildPasswordScreen(navController: NavHostController) {
    val viewModel = loginViewModel(currentActivity())
    // The contact is read from the flow's current value at submit time, not collected, so it is
    // whatever the number screen last stored. The model carries the password and no OTP.
    PasswordEntry(title = "Enter your password") { password, onError ->
        val contact = viewModel.enterEmailNumberStateFlow.value.emailNumberField.text
        // Any error the view model reports goes to PasswordEntry's onError and is shown under the
        // field.
        viewModel.signInExistingUser(loginModelFor(contact, password, null), false, false) { error -> onError(error) }
    }
}

@Composable
fun LoginSignupOTPLoginScreen(navController: NavHostController, activity: LoginSignupRevampActivity) {
    // The activity passed in supplies the view model directly, unlike the screens that look it up
    // through LocalContext.
    CodeEntry(title = "Enter the code we sent you", viewModel = loginViewModel(activity))
}

@Composable
fun LoginSignupDisplayNameScreen(navController: NavHostController) {
    val viewModel = loginViewModel(currentActivity())
    // Field values and their errors all come from createAmahaAccountStateFlow; edits go back
    // through updateFirstName and updateLastName.
    val state by viewModel.createAmahaAccountStateFlow.collectAsState()
    LoginColumn(title = "What should we call you?") {
        OutlinedTextField(modifier = Modifier.fillMaxWidth(), value = state.firstNameField, onValueChange = viewModel::updateFirstName, label = { Text(text = "First name") })
        if (state.firstNameFieldError.isNotBlank()) Text(text = state.firstNameFieldError, color = MaterialTheme.colorScheme.error)
        OutlinedTextField(modifier = Modifier.fillMaxWidth(), value = state.lastNameField, onValueChange = viewModel::updateLastName, label = { Text(text = "Last name") })
        if (state.lastNameFieldError.isNotBlank()) Text(text = state.lastNameFieldError, color = MaterialTheme.colorScheme.error)
        // The checkbox error has no checkbox on this screen; only its message is shown, when the
        // view model sets one.
        if (state.checkBoxError.isNotBlank()) Text(text = state.checkBoxError, color = MaterialTheme.colorScheme.error)
        // Disabled while createAccountInProgress is true, so a second tap cannot submit again
        // during a pending create.
        Button(modifier = Modifier.fillMaxWidth(), enabled = !state.createAccountInProgress, onClick = { viewModel.onCreateAccountSubmit(false) }) {
            Text(text = "Continue")
        }
    }
}

@Composable
fun LoginSignupMigrationOTPScreen(navController: NavHostController) {
    // Uses the same code entry as ENTER_OTP, so a migration code goes through the same sign-in
    // call with the same flags.
    CodeEntry(title = "Verify your account", viewModel = loginViewModel(currentActivity()))
}

@Composable
fun LoginSignupMigrationSetPassword(navController: NavHostController) {
    val viewModel = loginViewModel(currentActivity())
    PasswordEntry(title = "Set a password") { password, onError ->
        val contact = viewModel.enterEmailNumberStateFlow.value.emailNumberField.text
        // Matches the password screen except that signInExistingUser's third argument is true
        // here.
        viewModel.signInExistingUser(loginModelFor(contact, password, null), false, true) { error -> onError(error) }
    }
}

@Composable
fun LoginSignupGoogleSigninSingleton(navController: NavHostController, activity: LoginSignupRevampActivity) {
    // The two Google screens differ only in title and in isLogin, true here and false on the
    // migration screen, which goes on to startGoogleSignIn.
    GoogleEntry(title = "Sign in with Google", viewModel = loginViewModel(activity), isLogin = true)
}

@Composable
fun LoginSignupGoogleMigration(navController: NavHostController, activity: LoginSignupRevampActivity) {
    GoogleEntry(title = "Move your account to Google sign-in", viewModel = loginViewModel(activity), isLogin = false)
}

@Composable
fun LoginSignupMigrationResolution(navController: NavHostController) {
    LoginColumn(title = "Your account needs attention") {
        Text(text = "Sign in again to continue.")
        // With inclusive false, popBackStack removes every entry above LANDING and keeps LANDING
        // itself, so the user starts again from the landing screen.
        Button(modifier = Modifier.fillMaxWidth(), onClick = { navController.popBackStack(LoginSignupRevampScreen.LANDING.name, false) }) {
            Text(text = "Back to sign in")
        }
    }
}

/**
 * submit receives the typed password and a callback that sets this screen's error text.
 */
@Composable
private fun PasswordEntry(title: String, submit: (String, (String) -> Unit) -> Unit) {
    // The password and error live in remember, so they are lost when the screen leaves the
    // composition; neither is kept in the view model.
    var password by remember { mutableStateOf("") }
    var error by remember { mutableStateOf("") }
    LoginColumn(title = title) {
        // Typing clears the error, so a failure message stays only until the next edit.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = password,
            onValueChange = { password = it; error = "" },
            visualTransformation = PasswordVisualTransformation(),
            isError = error.isNotBlank(),
            label = { Text(text = "Password") }
        )
        if (error.isNotBlank()) Text(text = error, color = MaterialTheme.colorScheme.error)
        // Enabled for any non-empty password, spaces included; no length or rule check happens
        // here.
        Button(modifier = Modifier.fillMaxWidth(), enabled = password.isNotEmpty(), onClick = { submit(password) { error = it } }) {
            Text(text = "Continue")
        }
    }
}

@Composable
private fun CodeEntry(title: String, viewModel: LoginSignupRevampViewModel) {
    var code by remember { mutableStateOf("") }
    var error by remember { mutableStateOf("") }
    LoginColumn(title = title) {
        // Non-digits are dropped on every edit, so typing "12a4" leaves "124"; there is no length
        // limit.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = code,
            onValueChange = { code = it.filter(Char::isDigit); error = "" },
            isError = error.isNotBlank(),
            label = { Text(text = "Code") }
        )
        if (error.isNotBlank()) Text(text = error, color = MaterialTheme.colorScheme.error)
        // The code goes in as otp with no password and both flags false, and any error returned
        // replaces the text below the field.
        Button(modifier = Modifier.fillMaxWidth(), enabled = code.isNotEmpty(), onClick = {
            val contact = viewModel.enterEmailNumberStateFlow.value.emailNumberField.text
            viewModel.signInExistingUser(loginModelFor(contact, null, code), false, false) { error = it }
        }) { Text(text = "Verify") }
    }
}

@Composable
private fun GoogleEntry(title: String, viewModel: LoginSignupRevampViewModel, isLogin: Boolean) {
    LoginColumn(title = title) {
        // The button only forwards isLogin; the sign-in itself is started by the view model.
        Button(modifier = Modifier.fillMaxWidth(), onClick = { viewModel.startGoogleSignIn(isLogin) }) {
            Text(text = "Continue with Google")
        }
    }
}

/**
 * The profile picker, drawn from profilePickerStateFlow; its choices go to the selection handler
 * (kind 1: a profile, add profile, log out).
 */
fun ProfilePickerScreenComposable(
    activity: LoginSignupRevampActivity,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    val pickerState = activity.viewModel.profilePickerStateFlow.collectAsState()

    ProfilePickerScreen(
        state = pickerState.value,
        handler = LoginSignupSelectionHandler(activity, 1),
    )
}

/**
 * Setting up a profile's PIN, drawn from profileInputStateFlow; the PIN events go to the action
 * handler (kind 2: clear, typing, submit).
 */
fun SetUpProfilePinScreenComposable(
    activity: LoginSignupRevampActivity,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    val pinState = activity.viewModel.profileInputStateFlow.collectAsState()

    SetProfilePinScreen(
        state = pinState.value,
        handler = LoginSignupActionHandler(activity, 2),
    )
}

/**
 * Entering a profile's PIN, drawn from otpInputStateFlow; each intent (typing, confirm, forgot
 * PIN, back) goes to ActionDispatcher 13.
 */
fun ProfilePinScreenComposable(
    activity: LoginSignupRevampActivity,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    val pinState = activity.viewModel.otpInputStateFlow.collectAsState()
    val onIntent = ActionDispatcher(activity, 13)

    ProfilePinScreen(
        state = pinState.value,
        onIntent = { intent -> onIntent(intent) },
    )
}

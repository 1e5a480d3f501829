/*
 * Renders the login and signup destinations as Compose screens that all share one layout: a padded
 * column with a headline on top. Each screen collects a view-model state flow with collectAsState,
 * so it recomposes whenever that flow emits, and it holds no local state of its own. Field edits
 * go back to the view model, either through an updater method or by copying the new value into the
 * state with update. Submits either call a view-model method or launch a submit coroutine in
 * viewModelScope on Dispatchers.IO. Back handling, where a screen has it, pops the
 * NavHostController's back stack.
 */
package app.loginflow

import androidx.activity.compose.BackHandler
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.login.viewmodel.CreatePasswordSubmit
import app.login.viewmodel.OnRestPasswordSubmitContinuation
import app.login.viewmodel.SsoEmailSubmitCoroutine
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// The destinations of LoginSignupRevampActivity's NavHost that CaseLambda (branch 3) registers by
// route. Each reads and drives the activity's view model, like the screens in
// LoginSignupRevampScreens.kt.

@Composable
private fun RouteColumn(title: String, content: @Composable () -> Unit) {
    // fillMaxSize and the 24dp padding apply to every screen built on this column. spacedBy(16dp)
    // puts the gap between the title, fields, errors and buttons, so no child needs a spacer of
    // its own.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(text = title, style = MaterialTheme.typography.headlineSmall)
        // The content runs inside the Column's scope, so its children stack under the title in the
        // order they are called.
        content()
    }
}

@Composable
private fun ErrorText(error: String) {
    // A blank or whitespace-only error draws nothing, so the state can keep "" as its no-error
    // value; ResetPasswordScreenComposable relies on this when it clears the error on each edit.
    if (error.isNotBlank()) Text(text = error, color = MaterialTheme.colorScheme.error)
}

/** The first screen: continue to the email/number entry, or read the terms and privacy policy. */
@Composable
fun WelcomeScreenComposable(activity: LoginSignupRevampActivity) {
    RouteColumn(title = "Welcome") {
        // Moves on through the view model rather than a NavHostController, which is why this
        // screen takes only the activity.
        Button(modifier = Modifier.fillMaxWidth(), onClick = {
            activity.viewModel.navigateToScreen(LoginSignupRevampRoute.EnterEmailNumberScreen)
        }) { Text(text = "Continue with phone or email") }
        // Both links are called as members of the activity class, with the activity passed in as
        // the argument.
        TextButton(onClick = { LoginSignupRevampActivity.openTermsAndConditions(activity) }) { Text(text = "Terms and conditions") }
        TextButton(onClick = { LoginSignupRevampActivity.openPrivacyPolicy(activity) }) { Text(text = "Privacy policy") }
    }
}

/** Account creation for a member of an organisation: the organisation's name over the name fields. */
@Composable
fun B2BActivationCreateAccountScreenComposable(navController: NavHostController, activity: LoginSignupRevampActivity) {
    val viewModel = activity.viewModel
    // The two flows are collected separately, so the title follows orgDataFlow and the fields
    // follow the create-account state independently of each other.
    val state by viewModel.createAmahaAccountStateFlow.collectAsState()
    val orgData by viewModel.orgDataFlow.collectAsState()
    BackHandler { navController.popBackStack() }
    // An organisationName of "Example" gives "Activate your Example account". A null orgData or a
    // null name falls back to the generic title.
    RouteColumn(title = orgData?.organisationName?.let { "Activate your $it account" } ?: "Activate your account") {
        OutlinedTextField(modifier = Modifier.fillMaxWidth(), value = state.firstNameField, onValueChange = viewModel::updateFirstName, label = { Text(text = "First name") })
        ErrorText(state.firstNameFieldError)
        OutlinedTextField(modifier = Modifier.fillMaxWidth(), value = state.lastNameField, onValueChange = viewModel::updateLastName, label = { Text(text = "Last name") })
        ErrorText(state.lastNameFieldError)
        ErrorText(state.checkBoxError)
        // The button is disabled while createAccountInProgress is true, so a second tap cannot
        // start another submit while one is running.
        Button(modifier = Modifier.fillMaxWidth(), enabled = !state.createAccountInProgress, onClick = { viewModel.onCreateAccountSubmit(false) }) {
            Text(text = "Create account")
        }
    }
}

/** Asks for the email or phone number to send a reset link to (OnRestPasswordSubmitContinuation). */
@Composable
fun ResetPasswordScreenComposable(navController: NavHostController, activity: LoginSignupRevampActivity) {
    val viewModel = activity.viewModel
    val state by viewModel.emailNumberAltStateFlow.collectAsState()
    BackHandler { navController.popBackStack() }
    RouteColumn(title = "Reset your password") {
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.emailNumberField,
            onValueChange = { value -> viewModel.emailNumberAltState.update { it.copy(emailNumberField = value, emailNumberErrorMessage = "") } },
            isError = state.emailNumberErrorMessage.isNotBlank(),
            label = { Text(text = "Phone or email") }
        )
        ErrorText(state.emailNumberErrorMessage)
        // The submit runs in viewModelScope, so it survives recomposition and ends with the view
        // model. This button has no in-progress flag, so each tap launches its own coroutine.
        Button(modifier = Modifier.fillMaxWidth(), onClick = {
            viewModel.viewModelScope.launch(Dispatchers.IO) { OnRestPasswordSubmitContinuation(viewModel).invoke() }
        }) { Text(text = "Send reset link") }
        // Performs the same pop as the system back button above.
        TextButton(onClick = { navController.popBackStack() }) { Text(text = "Back to sign in") }
    }
}

/** Asks for the phone number the account lacks (updatePhoneStateFlow). */
@Composable
fun MissingPhoneScreenComposable(activity: LoginSignupRevampActivity) {
    // Shares PhoneEntry with the verification screen but passes no onSkip, so no Skip button is
    // drawn.
    PhoneEntry(activity = activity, title = "Add your phone number")
}

/** The signed-in user's email is unverified: enter it to get a code, or skip. */
@Composable
fun PostAuthEmailVerificationScreenComposable(activity: LoginSignupRevampActivity) {
    val viewModel = activity.viewModel
    val state by viewModel.updateMissingEmailStateFlow.collectAsState()
    RouteColumn(title = "Verify your email") {
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.missingInfoField,
            onValueChange = viewModel::updateMissingEmail,
            isError = state.missingInfoFieldError.isNotBlank(),
            label = { Text(text = "Email") }
        )
        ErrorText(state.missingInfoFieldError)
        // Submitting and skipping both go to view-model methods; this screen neither navigates nor
        // launches anything itself.
        Button(modifier = Modifier.fillMaxWidth(), onClick = { viewModel.submitMissingEmailField() }) { Text(text = "Send code") }
        TextButton(onClick = { viewModel.skipEmailVerification() }) { Text(text = "Skip") }
    }
}

/** The signed-in user's phone number is unverified: enter it to get a code, or skip. */
@Composable
fun PostAuthPhoneVerificationScreenComposable(activity: LoginSignupRevampActivity) {
    // The trailing lambda becomes onSkip, and a non-null onSkip is what makes PhoneEntry show
    // Skip.
    PhoneEntry(activity = activity, title = "Verify your phone number") {
        activity.viewModel.skipPhoneVerification()
    }
}

@Composable
private fun PhoneEntry(activity: LoginSignupRevampActivity, title: String, onSkip: (() -> Unit)? = null) {
    val viewModel = activity.viewModel
    // Both phone screens read and write the same updatePhoneStateFlow, so they show the same field
    // text and error.
    val state by viewModel.updatePhoneStateFlow.collectAsState()
    RouteColumn(title = title) {
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.missingInfoField,
            onValueChange = viewModel::updateMissingPhone,
            isError = state.missingInfoFieldError.isNotBlank(),
            label = { Text(text = "Phone number") }
        )
        ErrorText(state.missingInfoFieldError)
        Button(modifier = Modifier.fillMaxWidth(), onClick = { viewModel.submitMissingPhoneField() }) { Text(text = "Send code") }
        // The Skip button exists only when a caller supplies onSkip; MissingPhoneScreenComposable
        // passes none.
        if (onSkip != null) TextButton(onClick = onSkip) { Text(text = "Skip") }
    }
}

/** Single sign-on: the work email's domain decides the provider (SsoEmailSubmitCoroutine). */
@Composable
fun SSOScreenComposable(navController: NavHostController, activity: LoginSignupRevampActivity) {
    val viewModel = activity.viewModel
    val state by viewModel.ssoEmailStateFlow.collectAsState()
    // Pops back to EnterEmailNumberScreen with inclusive set to false. That screen stays on the
    // stack and becomes visible, and every destination above it is removed, not only this one.
    BackHandler { navController.popBackStack(LoginSignupRevampRoute.EnterEmailNumberScreen, false) }
    RouteColumn(title = "Sign in with your organisation") {
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.ssoEmailField,
            onValueChange = viewModel::updateSSOEmail,
            isError = state.ssoEmailFieldError.isNotBlank(),
            label = { Text(text = "Work email") }
        )
        ErrorText(state.ssoEmailFieldError)
        // Disabled while ssoRequestInProgress is true. The work-email field is read from the view
        // model's state inside SsoEmailSubmitCoroutine, not passed in here.
        Button(modifier = Modifier.fillMaxWidth(), enabled = !state.ssoRequestInProgress, onClick = {
            viewModel.viewModelScope.launch(Dispatchers.IO) { SsoEmailSubmitCoroutine(viewModel).invoke() }
        }) { Text(text = "Continue") }
    }
}

/** A password for an account that has none yet (createPasswordStateFlow, CreatePasswordSubmit). */
@Composable
fun CreatePasswordScreenComposable(activity: LoginSignupRevampActivity) {
    val viewModel = activity.viewModel
    val state by viewModel.createPasswordStateFlow.collectAsState()
    RouteColumn(title = "Create a password") {
        // Each password field copies its text straight into createPasswordState. No error text is
        // shown on this screen for either field.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.password1Field,
            onValueChange = { value -> viewModel.createPasswordState.update { it.copy(password1Field = value) } },
            visualTransformation = PasswordVisualTransformation(),
            label = { Text(text = "Password") }
        )
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.password2Field,
            onValueChange = { value -> viewModel.createPasswordState.update { it.copy(password2Field = value) } },
            visualTransformation = PasswordVisualTransformation(),
            label = { Text(text = "Confirm password") }
        )
        // Disabled while isPasswordUpdateInProgress is true. CreatePasswordSubmit is started with
        // run() inside the launched IO coroutine.
        Button(modifier = Modifier.fillMaxWidth(), enabled = !state.isPasswordUpdateInProgress, onClick = {
            viewModel.viewModelScope.launch(Dispatchers.IO) { CreatePasswordSubmit(viewModel).run() }
        }) { Text(text = "Save password") }
    }
}

/** Explains how the user's data is kept private; going on or back both return to the previous screen. */
@Composable
fun CFPrivacyConcernScreenComposable(navController: NavHostController) {
    // The system back and "Got it" perform the same single pop, so leaving this screen either way
    // returns to the screen beneath it.
    BackHandler { navController.popBackStack() }
    RouteColumn(title = "Your privacy") {
        Text(text = "What you share here stays private. Your organisation never sees your personal details or conversations.")
        Button(modifier = Modifier.fillMaxWidth(), onClick = { navController.popBackStack() }) { Text(text = "Got it") }
    }
}

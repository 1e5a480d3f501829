/*
 * Registers the profile screens as type-safe destinations of one navigation graph. Each
 * destination is keyed by a ProfileRevampRoutes class and draws a ComposableAction built from the
 * shared parent view model, the nav controller and, for some screens, the click handler or the
 * SMS-consent launcher. Each lambda receives the animated scope as this and the back-stack entry
 * as it, and passes both to the action's invoke. AddNewFamilyMemberScreen and
 * DeleteAccountConfirmationScreen are not registered in this graph.
 */
package profile.revamp.navigation

import androidx.compose.runtime.currentComposer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.dorrino.b2b.components.profileRevamp.model.UiClickAction
import app.profile.viewmodel.ProfileRevampParentViewModel
import com.dorrino.b2b.components.profileRevamp.activity.LaunchSmsConsentFunction

/**
 * The profile destinations and the content each draws. Every screen shares the one parent view
 * model; content written in compiled form is run with the destination's composer.
 */
fun NavGraphBuilder.profileRevampGraph(
    viewModel: ProfileRevampParentViewModel,
    onClickAction: (UiClickAction) -> Unit,
    navController: NavHostController,
    mainActivityViewModel: LaunchSmsConsentFunction
) {
    // The main page is the one destination given onClickAction and no nav controller; the trailing
    // 0 is the changed-flags argument passed along with currentComposer.
    composable<ProfileRevampRoutes.MainScreen> {
        ProfileMainPageContent(viewModel, onClickAction).invoke(this, it, currentComposer, 0)
    }
    composable<ProfileRevampRoutes.PersonalDetailsScreen> {
        // ProfileScreenContent serves two destinations and its third argument tells them apart: 0
        // here for personal details, 1 further down for adding an emergency contact.
        ProfileScreenContent(viewModel, navController, 0).invoke(this, it, currentComposer, 0)
    }
    composable<ProfileRevampRoutes.AccountAndSecurityScreen> {
        AccountSecurityRoute(navController, viewModel).invoke(this, it, currentComposer, 0)
    }
    composable<ProfileRevampRoutes.UpdateNameScreen> {
        UpdateNameRoute(navController, viewModel).invoke(this, it, currentComposer, 0)
    }
    composable<ProfileRevampRoutes.UpdateEmailScreen> {
        UpdateEmailRoute(navController, viewModel).invoke(this, it, currentComposer, 0)
    }
    composable<ProfileRevampRoutes.UpdatePhoneNumberScreen> {
        UpdatePhoneRoute(navController, viewModel).invoke(this, it, currentComposer, 0)
    }
    composable<ProfileRevampRoutes.UpdateAddressScreen> {
        // This action, like the reset-password and identity-proof ones, is invoked with the scope
        // and entry only, without the composer and flags the other actions take.
        AddressScreenComposable(navController, viewModel).invoke(this, it)
    }
    composable<ProfileRevampRoutes.PasswordScreen> {
        UpdatePasswordRoute(navController, viewModel).invoke(this, it, currentComposer, 0)
    }
    composable<ProfileRevampRoutes.ProfileResetPasswordScreen> {
        ResetPasswordPhoneContent(viewModel).invoke(this, it)
    }
    composable<ProfileRevampRoutes.IdentityProofScreen> {
        UpdateIdentityComposable(navController, viewModel).invoke(this, it)
    }
    composable<ProfileRevampRoutes.ConfirmYourIdentityScreen> {
        ContactInfoRoute(navController, viewModel).invoke(this, it, currentComposer, 0)
    }
    composable<ProfileRevampRoutes.DeleteAccountPromptOtpScreen> {
        ProfileBooleanScreenContent(navController, viewModel).invoke(this, it, currentComposer, 0)
    }
    composable<ProfileRevampRoutes.DevicesScreen> {
        LoggedInDevicesScreenContent(navController, viewModel).invoke(this, it, currentComposer, 0)
    }
    composable<ProfileRevampRoutes.EmergencyContactsScreen> {
        EmergencyContactRoute(navController, viewModel).invoke(this, it, currentComposer, 0)
    }
    composable<ProfileRevampRoutes.EmergencyContactsAddNewScreen> {
        ProfileScreenContent(viewModel, navController, 1).invoke(this, it, currentComposer, 0)
    }
    composable<ProfileRevampRoutes.LinkedAccountsScreen> {
        LinkedAccountScreenContent(navController, viewModel).invoke(this, it, currentComposer, 0)
    }
    composable<ProfileRevampRoutes.CommunityScreen> {
        CommunityRoute(navController, viewModel).invoke(this, it, currentComposer, 0)
    }
    composable<ProfileRevampRoutes.OtpScreen> {
        // The OTP screen is the only one given the SMS-consent launcher; its back-stack entry
        // carries the OtpScreen arguments the route was navigated with.
        OtpVerificationRoute(viewModel, mainActivityViewModel, navController).invoke(this, it, currentComposer, 0)
    }
}

/*
 * Composable route content that draws one of two screens by mode. Mode 0 shows the
 * personal-details form from personalDetailsStateFlow; any other mode shows the
 * add-emergency-contact form from emergencyAddNewStateFlow. Both forms get handler objects bound
 * to the parent view model, and these are created again on each recomposition. Collecting the
 * flows here makes the screen recompose when the state changes.
 */
package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile.viewmodel.ProfileRevampParentViewModel
import app.profile.ui.AddNewContactScreen
import app.profile.ui.showPersonalDetails
import kotlinx.coroutines.flow.update

class ProfileScreenContent (
    val parent: ProfileRevampParentViewModel,
    val nav: NavHostController,
    val mode: Int
) : ComposableAction {

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry, composer: Composer, i: Int) {
        when (mode) {
            0 -> {
                // Among its handlers, ProfileRetryAction with mode 0 calls
                // onPersonalDetailSaveClick when invoked.
                showPersonalDetails(
                    parent.personalDetailsStateFlow.collectAsState().value,
                    ProfileInputHandler(parent, 0),
                    ProfileRevampFieldCallback(parent, 1),
                    ProfileRevampTextHandler(parent, 1),
                    ProfileRevampValueHandler(parent, 1),
                    ProfileRevampActionHandler(parent, 1),
                    ProfileRetryAction(parent, 0),
                    ProfileRevampNoArgCallback(parent, 5),
                    ProfileRevampActions(parent, 1),
                    ProfileRevampNavigationActions(nav, parent),
                )
            }

            else -> {
                // These three are built once per call and captured by the lambdas below. The
                // handlers built inside lambdas are different: they are created anew on every
                // callback.
                val contactFormAction = ProfileRevampValueActions(parent, 2)
                val countrySearch = ProfileRevampInputActions(parent, 1)
                // ProfileInputHandler with mode 2 negates the sheet's stored visibility whatever
                // flag it gets. Passing true also makes it log the change_country_code event.
                val countrySheetToggle = ProfileInputHandler(parent, 2)
                // The age field is written straight into emergencyAddNewState, without a handler
                // object.
                AddNewContactScreen(
                    parent.emergencyAddNewStateFlow.collectAsState().value,
                    ProfileRevampParentViewModel.relationshipOptions,
                    { ProfileRevampPasswordCallback(parent, 1)(it) },
                    { ProfileRevampTextHandler(parent, 3)(it) },
                    { age -> parent.emergencyAddNewState.update { it.copy(ageField = age) } },
                    { ProfileRevampValueHandler(parent, 4)(it) },
                    { ProfileRevampTextCallback(parent, 3)(it) },
                    contactFormAction,
                    ProfileRevampActions(parent, 4),
                    ProfileRevampNavigationActions(parent, nav, 2),
                    // The search field hands its text to the filtering search.
                    { countrySearch(it.text) },
                    { ProfileRevampFieldCallback(parent, 3)(it) },
                    // Opening the sheet from the phone field logs the country code change.
                    { countrySheetToggle(true) },
                    ProfileRevampSaveActions(parent, 2),
                )
            }
        }
    }
}

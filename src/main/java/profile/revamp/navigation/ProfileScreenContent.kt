package profile.revamp.navigation

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.profile.viewmodel.ProfileRevampParentViewModel
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.collectAsState
import app.profile.ui.AddNewContactScreen
import app.profile.ui.showPersonalDetails

/**
 * Composable content for a destination; mode 0 draws personal details and any other mode draws the
 * add-contact screen.
 */
class ProfileScreenContent (
    val parent: ProfileRevampParentViewModel,
    val nav: NavHostController,
    val mode: Int
) : (Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        // The third argument must be the Composer; the other three are ignored.
        val activity = p3 as Composer
        when (mode) {
            0 -> {
                // The argument order must match showPersonalDetails exactly, because several
                // handlers share the same function type and a swap would still compile.
                showPersonalDetails(
                    callComposable(activity) { parent.personalDetailsStateFlow.collectAsState() }.value,
                    ProfileInputHandler(parent, 0),
                    ProfileRevampFieldCallback(parent, 1),
                    ProfileRevampTextHandler(parent, 1),
                    ProfileRevampValueHandler(parent, 1),
                    ProfileRevampChangeActions(parent, 1),
                    ProfileRetryAction(parent, 0),
                    ProfileRevampNoArgHandler(parent, 2),
                    ProfileRevampActions(parent, 1),
                    ProfileRevampNavigationActions(nav, parent),
                    activity,
                    8
                )
            }

            else -> {

                // Same positional rule as above; the trailing 72 and 0 are passed through to the
                // composable with its Composer.
                AddNewContactScreen(
                    callComposable(activity) { parent.emergencyAddNewStateFlow.collectAsState() }.value,
                    ProfileRevampParentViewModel.relationshipOptions,
                    ProfileRevampValueActions(
                        parent,
                        2
                    ),
                    ProfileRevampTextHandler(
                        parent,
                        3
                    ),
                    ProfileRevampValueHandler(parent, 4),
                    ProfileRevampFieldHandler(parent, 1),
                    ProfileRevampNoArgCallback(parent, 3),
                    ProfileRevampNoArgHandler(parent, 4),
                    ProfileRevampActions(parent, 4),
                    ProfileRevampNavigationActions(parent, nav, 2),
                    ProfileRevampInputActions(parent, 1),
                    ProfileRevampSaveActions(parent, 2),
                    ProfileInputHandler(parent, 2),
                    ProfileRevampFieldCallback(parent, 3),
                    activity,
                    72,
                    0
                )
            }
        }
    }
}

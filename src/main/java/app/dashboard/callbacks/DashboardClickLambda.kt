/*
 * Runs one of four click actions picked by kind, casting the three captured values to the types
 * that action needs. Kind 0 refreshes the suggested activity from two string states, kind 1 closes
 * the provider switch dialog and restores the previous provider, kind 2 opens the points badge
 * sheet, and any other kind either reports changed personal details or navigates. The casts only
 * succeed when the values were passed in the order that kind expects, and invoke always returns
 * Unit.
 */
package app.dashboard.callbacks

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.dashboard2.SuggestedActivityViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.profile.experiment.activities.EvveTecActivityNew
import evvetec.BadgeModel
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PersonalDetailsState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import profile.revamp.navigation.ProfileRevampNavigationActions
import profile.revamp.navigation.ProfileRevampValueHandler
import providerswitch.model.ProviderSwitchRejectedState

/**
 * Click callbacks; [kind] selects which action runs on the captured values.
 */
class DashboardClickLambda(
    private val context: Any?,
    private val stateHolder: Any?,
    private val extra: Any?,
    private val kind: Int,
) : Function0<Any> {

    /**
     * Kind 2 constructor: the activity goes in the first slot, the badge state in the second and
     * the flags in the third.
     */
    constructor(
        showBadgeBottomSheet: MutableState<BadgeModel?>,
        activity: EvveTecActivityNew,
        values: Array<Boolean>?,
    ) : this(activity, showBadgeBottomSheet, values, 2)

    /**
     * Kind 1 constructor: the dialog state goes in the second slot and the rejected-switch model
     * in the third, matching the casts below.
     */
    constructor(
        fragment: V3DashboardFragment,
        model: ProviderSwitchRejectedState,
        showDialog: MutableState<Boolean>,
    ) : this(fragment, showDialog, model, 1)

    override fun invoke(): Any {
        if (this.kind == 0) {
            val suggestedActivityViewModel = this.context as SuggestedActivityViewModel
            // Both state values are read here, so the launched coroutine works with the values
            // from the moment of the click.
            val currCourseName = (this.stateHolder as MutableState<String?>).value
            val activityUpNextId = (this.extra as MutableState<String?>).value
            suggestedActivityViewModel.viewModelScope.launch {
                suggestedActivityViewModel.updateSuggestedActivity(currCourseName, activityUpNextId)
            }
        } else if (this.kind == 1) {
            val fragment = this.context as V3DashboardFragment
            val model = this.extra as ProviderSwitchRejectedState
            (this.stateHolder as MutableState<Boolean>).value = false
            fragment.homeViewModel?.onWhatsAppModalBecameVisible()
            val homeViewModel = fragment.homeViewModel
            if (homeViewModel != null) {
                val providerId = model.last_working_on
                // Without a last provider id nothing is restored, but the dialog state is still
                // set to false.
                if (providerId != null) {
                    // The restore runs on the IO dispatcher in the home view model's scope, so the
                    // click returns without waiting for it.
                    homeViewModel.viewModelScope.launch(Dispatchers.IO) {
                        homeViewModel.setPreviousProvider(providerId)
                    }
                }
            }
            val binding = fragment.binding
            if (binding != null) {
                binding.dialogComposeView.setVisibility(8)
            }
        } else if (this.kind == 2) {
            val showBadgeBottomSheet = this.stateHolder as MutableState<BadgeModel?>
            val values = this.extra as Array<Boolean>?
            val reachedThreshold = if (values != null) values.getOrNull(3) == true else false
            showBadgeBottomSheet.value = EvveTecActivityNew.buildBadgeModel("reached500Points", !reachedThreshold)
        } else {
            val personalDetailsState = this.context as PersonalDetailsState
            val valueHandler = this.stateHolder as ProfileRevampValueHandler
            val navigationActions = this.extra as ProfileRevampNavigationActions
            // Changed details pass true to the value handler instead of navigating away.
            if (personalDetailsState.isPersonalDetailContentChanged()) {
                valueHandler.invoke(true)
            } else {
                navigationActions.invoke()
            }
        }
        return Unit
    }

}

/*
 * Routes one-argument UI events from the profile screens to the shared
 * ProfileRevampParentViewModel, with the handler chosen by the caseId fixed at construction. Each
 * call casts its argument to the type its branch expects, so a wrong or null argument makes the
 * cast throw. Branches write into the view model's state flows through compare-and-set retry
 * loops, build analytics bundles, or launch coroutines on viewModelScope. Every call returns Unit.
 */
package profile.revamp.navigation

import app.analytics.AnalyticsHelper
import android.os.Bundle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityClickEvent
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.GenderDetails
import com.dorrino.b2b.persistence.LocationPersistence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.profile.viewmodel.AccountSecurityClickCoroutine
import app.profile.viewmodel.ProfileRevampParentViewModel
import app.profile.viewmodel.onRevertProfileMainPageAvatarIndex

/**
 * caseId picks the branch. Ids 0 to 3 have their own branches, and every other value, including
 * negative ones, goes to the account-and-security click branch.
 */
class ProfileRevampFieldCallback(
    val parentViewModel: ProfileRevampParentViewModel,
    val caseId: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        val parentViewModel = parentViewModel
        when (caseId) {
            0 -> {
                val checked = p1 as Boolean
                while (true) {
                    // Reads the current state and tries to swap in a copy with only the visibility
                    // changed. If another writer replaced the state between the read and the swap,
                    // compareAndSet returns false and the loop retries with the fresh value, so no
                    // concurrent update is lost.
                    val oldVal = parentViewModel._mainPageState.value
                    if (!parentViewModel._mainPageState.compareAndSet(
                            oldVal,
                            oldVal.copy(isAvatarBottomSheetVisible = checked)
                        )
                    ) continue
                    else break
                }
                // Logged on every call, whether the sheet opens or closes.
                AnalyticsHelper.logEvent(
                    "profile_edit_click",
                    Bundle().apply { putString("variant", "new") }
                )
                if (checked) {
                    // Opening the sheet reports an add when the stored avatar is blank and an
                    // update otherwise. The read comes after the swap, so it sees the state just
                    // written.
                    val analyticsEvent =
                        if (parentViewModel._mainPageState.value.avatarImage.isBlank()
                        ) "db_profile_add_click" else "db_profile_update_click"
                    val bundle = Bundle()
                    bundle.putString("info", "avatar")
                    bundle.putString("event_source", "android")
                    AnalyticsHelper.logEvent(
                        analyticsEvent,
                        bundle
                    )
                } else {
                    // Closing the sheet hands the avatar index revert to a coroutine on
                    // Dispatchers.Default, so invoke does not wait for the revert.
                    parentViewModel.viewModelScope.launch(
                        Dispatchers.Default,
                        block = { parentViewModel.onRevertProfileMainPageAvatarIndex() }
                    )
                }
            }
            1 -> {
                // Replaces the whole gender details object with the one passed in, rather than
                // single fields of it.
                val details = p1 as GenderDetails
                while (true) {
                    val oldVal = parentViewModel._personalDetailsState.value
                    if (!parentViewModel._personalDetailsState.compareAndSet(
                            oldVal,
                            oldVal.copy(genderDetails = details)
                        )
                    ) continue
                    else break
                }
            }
            // Writes the typed last name into the add-family-member sub-state of the linked account
            // state.
            2 -> {
                // Only lastNameField changes. The other add-family-member fields are carried over
                // by copy.
                val input = p1 as TextFieldValue
                while (true) {
                    val oldVal = parentViewModel._linkedAccountState.value
                    if (!parentViewModel._linkedAccountState.compareAndSet(
                            oldVal,
                            oldVal.copy(
                                addNewFamilyMemberState = parentViewModel._linkedAccountState.value.addNewFamilyMemberState.copy(
                                    lastNameField = input
                                )
                            )
                        )
                    ) continue
                    else break
                }
            }
            3 -> {
                val data = p1 as CountryData
                while (true) {
                    // Choosing a country closes the picker, stores the choice and empties the
                    // phone field in one swap, so the sheet and the number are never seen out of
                    // step with the new country.
                    val oldVal = parentViewModel._emergencyAddNewState.value
                    if (!parentViewModel._emergencyAddNewState.compareAndSet(
                            oldVal,
                            oldVal.copy(
                                isCountryCodeBottomSheetVisible = false,
                                phoneField = TextFieldValue(""),
                                selectedCountry = data
                            )
                        )
                    ) continue
                    else break
                }
                val bundle = Bundle()
                // current_country is the name looked up from the persisted location ISO code,
                // while selected_country is the name of the picked CountryData.
                bundle.putString(
                    "current_country",
                    parentViewModel.getCountryNameByIso(LocationPersistence.currentCountry)
                )
                bundle.putString("selected_country", data.name)
                bundle.putString("source", "profile_section")
                AnalyticsHelper.logEvent(
                    "selected_country_code",
                    bundle
                )
                // Runs after the swap and the analytics event, with the emergency contact flag set
                // and the picked country passed explicitly.
                parentViewModel.updateCountry(
                    updateEmergencyContact = true,
                    selectedCountry = data
                )
            }
            else -> {
                // The click event goes unchanged to AccountSecurityClickCoroutine, which runs on
                // Dispatchers.Default, and invoke returns without waiting for it.
                val event = p1 as ProfileAccountAndSecurityClickEvent
                parentViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = { AccountSecurityClickCoroutine(event, parentViewModel).run() }
                )
            }
        }
        // Unit is returned because the Function1 signature needs a value.
        return Unit
    }
}

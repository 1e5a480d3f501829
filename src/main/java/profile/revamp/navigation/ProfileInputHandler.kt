/*
 * Single-argument callback for profile form input, where the mode decides the argument type. Mode
 * 0 hands a DateOfBirth to DobDetailChange on the main dispatcher, and mode 1 writes the
 * first-name field of the add-family-member form. Other modes toggle the emergency-contact
 * country-code sheet and may log an analytics event.
 */
package profile.revamp.navigation

import android.os.Bundle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.profile.viewmodel.ProfileRevampParentViewModel
import app.profile.viewmodel.DobDetailChange
import kotlinx.coroutines.Dispatchers
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.DateOfBirth
import com.dorrino.b2b.persistence.LocationPersistence
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileInputHandler (
    val outer: ProfileRevampParentViewModel,
    val typeId: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (typeId) {
            0 -> {
                val dateOfBirth = p1 as DateOfBirth
                outer.viewModelScope.launch(Dispatchers.Main) { DobDetailChange(outer, dateOfBirth)() }
            }

            1 -> {
                val value = p1 as TextFieldValue
                // The nested form is copied from linkedAccountState.value, read inside the lambda,
                // rather than from the lambda's own argument. The form's other fields keep their
                // current values.
                outer.linkedAccountState.update {
                    it.copy(
                        addNewFamilyMemberState = outer.linkedAccountState.value.addNewFamilyMemberState.copy(
                            firstNameField = value
                        )
                    )
                }
            }

            else -> {
                val isShow = p1 as Boolean

                // The visibility is read once and the stored state gets its negation
                val isVisible = outer.emergencyAddNewState.value.isCountryCodeBottomSheetVisible
                outer.emergencyAddNewState.update {
                    it.copy(isCountryCodeBottomSheetVisible = !isVisible)
                }

                // Only a true argument logs the event; the toggle above happens for either value.
                if (isShow) {
                    AnalyticsHelper.logEvent(
                        "change_country_code",
                        Bundle().apply {
                            putString(
                                "current_country",
                                outer.getCountryNameByIso(LocationPersistence.getCurrentCountry())
                            )
                            // This is read after the toggle. The selected country may be null, and
                            // putString stores it as null.
                            putString(
                                "selected_country",
                                outer.emergencyAddNewState.value.selectedCountry?.name
                            )
                            putString("source", "profile_section")
                        }
                    )
                }
            }
        }
    }
}

/*
 * Handles one-argument country-picker callbacks, and the index fixed at construction decides how
 * the argument is cast. Index 0 expects a Boolean. It flips the country-code bottom sheet and,
 * when the argument is true, logs the current and selected country names. Any other index expects
 * an Int and runs performCountryUpdate on the Default dispatcher. An argument of the wrong type
 * throws ClassCastException at the cast.
 */
package profile.revamp.navigation

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.profile.viewmodel.ProfileRevampParentViewModel
import com.dorrino.b2b.persistence.LocationPersistence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class ProfileCountryHandler(
    private val viewModel: ProfileRevampParentViewModel,
    private val index: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                val isVisible = p1 as Boolean
                // The new visibility comes from the stored flag, not from p1: a stored false
                // becomes true whatever p1 is. p1 only decides whether the event is logged.
                val visibilityState = viewModel.resetPasswordState.value.isCountryCodeBottomSheetVisible
                viewModel.resetPasswordState.updateAndGet {
                    it.copy(
                        isCountryCodeBottomSheetVisible = !visibilityState
                    )
                }
                if (isVisible) {
                    val bundle = Bundle().apply {
                        putString(
                            "current_country",
                            viewModel.getCountryNameByIso(LocationPersistence.currentCountry)
                        )
                        putString(
                            "selected_country",
                            viewModel.resetPasswordState.value.selectedCountry?.name
                        )
                        putString("source", "profile_section")
                    }
                    AnalyticsHelper.logEvent("change_country_code", bundle)
                }
            }
            else -> {
                val country = p1 as Int
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    viewModel.performCountryUpdate(country)
                }
            }
        }
    }
}

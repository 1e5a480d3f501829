/*
 * Routes two auth-screen callbacks by the action number given at construction. Action 0 forwards
 * an edited TextFieldValue to updateSSOEmail. Every other number toggles the country-code bottom
 * sheet held in emailNumberStateFlow, and it logs an event only when the argument is true.
 */
package app.login.ui

import android.os.Bundle
import androidx.compose.ui.text.input.TextFieldValue
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.persistence.LocationPersistence
import kotlinx.coroutines.flow.update

class LoginSignupCountryCodeAction(
    val activity: LoginSignupRevampActivity,
    val action: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                activity.viewModel.updateSSOEmail(p1 as TextFieldValue)
            }
            else -> {
                val shouldOpen = p1 as Boolean
                val currentState = activity.viewModel.emailNumberStateFlow
                val isVisible = currentState.value.isCountryCodeBottomSheetVisible
                // The sheet is flipped from the visibility read just above, not set from
                // shouldOpen. shouldOpen only decides whether change_country_code is logged.
                currentState.update {
                    it.copy(
                        isCountryCodeBottomSheetVisible = !isVisible
                    )
                }
                if (shouldOpen) {
                    AnalyticsHelper.logEvent(
                        "change_country_code",
                        Bundle().apply {
                            putString(
                                "current_country",
                                activity.viewModel.getCountryNameByIso(LocationPersistence.currentCountry)
                            )
                            // This is read after an update that only touched visibility, so it is
                            // the country already selected before the toggle, and it may be null.
                            putString("selected_country", currentState.value.selectedCountry?.name)
                            putString("source", "auth_screen")
                        })
                }
            }
        }
    }
}

/*
 * Handles value changes on the missing-phone screen, chosen by actionType. Kind 0 takes the raw
 * phone text as a String; any other kind takes the terms check box as a Boolean. A null or wrongly
 * typed argument throws at the cast.
 */
package app.login.ui

import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import kotlinx.coroutines.flow.update

class LoginSignupInputHandler(val activity: LoginSignupRevampActivity, val actionType: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (actionType) {
            0 -> {
                val rawPhone = p1 as String
                val viewModel = activity.viewModel
                val newPhone = TextFieldValue(rawPhone)
                // An empty entry resets the country through selectCountry(isPostAuth = true) and
                // stores the empty field without touching countryData. Otherwise countryData is
                // replaced by filterCountries of the typed text in the same update.
                if (newPhone.text.isEmpty()) {
                    viewModel.selectCountry(isPostAuth = true)
                    viewModel.missingPhoneState.update { it.copy(missingInfoField = newPhone) }
                    return
                }
                val countries = viewModel.filterCountries(newPhone.text)
                viewModel.missingPhoneState.update { it.copy(missingInfoField = newPhone, countryData = countries) }
            }

            else -> activity.viewModel.setCheckTerm(p1 as Boolean)
        }
    }
}

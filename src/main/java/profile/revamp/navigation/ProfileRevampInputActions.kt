/*
 * Routes a one-argument profile callback into the shared view model, with kind choosing the
 * action. Kind 0 takes an avatar index and applies it on the Default dispatcher. Any other kind
 * treats the argument as country-search text and refreshes the emergency-contact country list.
 */
package profile.revamp.navigation

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.profile.viewmodel.ProfileRevampParentViewModel

// kind selects which profile action this callback performs
class ProfileRevampInputActions(
    val viewModel: ProfileRevampParentViewModel,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The cast throws a ClassCastException if kind 0 is wired to a callback that
                // passes anything other than an Int.
                val index = p1 as Int
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    viewModel.applyAvatarIndexSelection(index)
                }
            }
            else -> {
                val text = p1 as String
                // Building a TextFieldValue from the plain String keeps only the text, so the
                // cursor goes to its default position.
                val field = TextFieldValue(text)
                // Empty text restores the full list and stores only the field. Text such as "In"
                // stores the field and the result of searchCountries("In") together in one update.
                if (field.annotatedString.text.isEmpty()) {
                    viewModel.updateCountry(includeAll = true)
                    viewModel.emergencyAddNewState.update { it.copy(searchField = field) }
                } else {
                    val filteredCountryList = viewModel.searchCountries(field.annotatedString.text)
                    viewModel.emergencyAddNewState.update { s ->
                        s.copy(searchField = field, countryData = filteredCountryList)
                    }
                }
            }
        }
    }
}

/*
 * Handles one-argument text callbacks. Index 0 takes a String country search query and filters the
 * reset-password country list. Any other index takes a TextFieldValue and passes it to
 * updateCommunityBioText on the Default dispatcher.
 */
package profile.revamp.navigation

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.profile.viewmodel.ProfileRevampParentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class ResetPasswordTextHandler(
    private val viewModel: ProfileRevampParentViewModel,
    private val index: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                val searchQuery = p1 as String
                val searchText = TextFieldValue(searchQuery)
                val searchCode = searchText.annotatedString
                // An empty query reloads the country list through updateCountry instead of
                // searching, then stores the empty field.
                if (searchCode.text.isEmpty()) {
                    viewModel.updateCountry(updateResetPassword = true)
                    viewModel.resetPasswordState.updateAndGet {
                        it.copy(
                            searchField = searchText,
                        )
                    }
                } else {
                    // A non-empty query, such as a single letter, stores the result of
                    // searchCountries as countryData together with the typed text.
                    val countries = viewModel.searchCountries(searchCode.text)
                    viewModel.resetPasswordState.updateAndGet {
                        it.copy(
                            searchField = searchText,
                            countryData = countries
                        )
                    }
                }
            }
            else -> {
                val updatedBio = p1 as TextFieldValue
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    viewModel.updateCommunityBioText(updatedBio)
                }
            }
        }
    }
}

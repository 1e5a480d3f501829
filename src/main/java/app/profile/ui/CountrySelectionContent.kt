/*
 * Wraps UpdateEmailScreen in a no-argument composable lambda, forwarding the email, search and
 * country values and the handlers it was given.
 */
package app.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.model.CountryData
import profile.revamp.navigation.ProfileCommunityActions
import profile.revamp.navigation.ProfileCountryHandler
import profile.revamp.navigation.ProfileFieldUpdateHandler
import profile.revamp.navigation.ProfileRevampSubmitActions
import profile.revamp.navigation.ProfileRevampValueActions
import profile.revamp.navigation.ProfileSaveActions
import profile.revamp.navigation.ResetPasswordTextHandler

/**
 * Arguments reach UpdateEmailScreen by position, so their order must follow its parameter list.
 * Only the search handler is adapted: it receives the whole TextFieldValue and passes on just its
 * text, dropping selection and composition.
 */
internal fun CountrySelectionContent(
    emailNumberField: TextFieldValue,
    emailNumberError: String,
    isLoading: Boolean,
    searchField: TextFieldValue,
    countryData: List<CountryData>,
    selectedCountry: CountryData?,
    onSearchChange: ResetPasswordTextHandler,
    onCountryClick: ProfileRevampValueActions,
    onNextClick: ProfileCountryHandler,
    onClearSearch: ProfileCommunityActions,
    onBackClick: ProfileSaveActions,
    onEmailChange: ProfileFieldUpdateHandler,
    onResetClick: ProfileRevampSubmitActions,
): @Composable () -> Unit = {
    UpdateEmailScreen(
        emailNumberField,
        emailNumberError,
        isLoading,
        searchField,
        countryData,
        selectedCountry,
        // The search handler filters by the typed text.
        { onSearchChange(it.text) },
        onCountryClick,
        onNextClick,
        onClearSearch,
        onBackClick,
        onEmailChange,
        onResetClick,
    )
}

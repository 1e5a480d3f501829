package app.login.viewmodel

import com.dorrino.b2b.components.login.model.CountryData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Puts the chosen (or default) country first and into the states that show it. Launched by LoginSignupRevampViewModel as a coroutine block; the continuation argument
 * is unused.
 */
class CountrySelectionTask(
    private val viewModel: LoginSignupRevampViewModel,
    private val countryData: CountryData?,
    private val isEditing: Boolean,
    private val isResend: Boolean,
    private val isPostAuth: Boolean,
    private val isSignup: Boolean,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.formatAndUpdateCountryInUi(countryData, updateEmailState = isEditing || isResend, updateAllStates = !isEditing && !isResend && !isPostAuth && !isSignup, updateMissingInfoState = isPostAuth, updateSecondaryEmailState = isSignup)
    }
}

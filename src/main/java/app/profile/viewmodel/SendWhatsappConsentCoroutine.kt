/*
 * Sends the WhatsApp consent choice through SendWhatsAppConsentUseCase and reacts to the result.
 */
package app.profile.viewmodel

import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.PopBackStackState
import com.dorrino.b2b.utils.Result
import profile.revamp.navigation.ProfileRevampRoutes
import app.profile.usecase.SendWhatsAppConsentUseCase

internal suspend fun ProfileRevampParentViewModel.SendWhatsappConsentCoroutine(isChecked: Boolean) {
    val result = SendWhatsAppConsentUseCase(lazyPrimaryRepository.value).sendWhatsAppConsent(
        isChecked,
        context = getContext().applicationContext
    )
    when (result) {
        is Result.Loading -> {

        }

        is Result.Success -> {
            // Only a true result thanks the user and pops back to AccountAndSecurityScreen; a
            // false result shows nothing.
            if (result.data) {
                setErrorMessage(getContext().applicationContext.getString(R.string.thank_you_for_sharing_your_consent))
                popBackStackToScreen(PopBackStackState(route = ProfileRevampRoutes.AccountAndSecurityScreen, inclusive = false))
            }
            // isCfUser follows the checkbox on any success, including a false result, but is left
            // unchanged on error.
            isCfUser = isChecked
        }

        is Result.Error -> {
            setErrorMessage(result.getErrorMessage(getContext().applicationContext))
        }
    }
}

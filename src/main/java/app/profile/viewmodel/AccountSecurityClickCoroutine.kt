/*
 * Handles one click on an account-and-security row by setting the view model's isSubmitting flag,
 * starting an info update or opening a screen for that row, and then logging one analytics event.
 * The flag chosen inside the when block decides which event name is logged, so it has to be set
 * before the logging step. Most rows set the flag from whether their field already holds a value.
 * PASSWORD uses the passwordExists flag instead. OPEN_IDENTITY_FILE and DEVICES always set it to
 * false.
 */
package app.profile.viewmodel

import app.analytics.AnalyticsHelper
import android.os.Bundle
import com.dorrino.b2b.components.profileRevamp.model.InfoUpdateType
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityClickEvent
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import profile.revamp.navigation.ProfileRevampRoutes

class AccountSecurityClickCoroutine(
    private val event: ProfileAccountAndSecurityClickEvent,
    private val viewModel: ProfileRevampParentViewModel
) {
    suspend fun run() {
        viewModel.apply {
            // The state value is read once, so every check below uses this same snapshot, even if
            // startInfoUpdate or navigation changes the state later.
            val accountSecurityState = this.accountSecurityState.value
            when (event) {
                ProfileAccountAndSecurityClickEvent.NAME -> {
                    isSubmitting =
                        !accountSecurityState.fullName.isBlank()
                    startInfoUpdate(InfoUpdateType.NAME)
                }

                ProfileAccountAndSecurityClickEvent.PHONE -> {
                    isSubmitting =
                        !accountSecurityState.phone.isBlank()
                    startInfoUpdate(InfoUpdateType.PHONE)
                }

                ProfileAccountAndSecurityClickEvent.EMAIL -> {
                    isSubmitting =
                        !accountSecurityState.email.isBlank()
                    startInfoUpdate(InfoUpdateType.EMAIL)
                }

                ProfileAccountAndSecurityClickEvent.PASSWORD -> {
                    isSubmitting = accountSecurityState.passwordExists
                    startInfoUpdate(InfoUpdateType.PASSWORD)
                }

                ProfileAccountAndSecurityClickEvent.IDENTITY -> {
                    isSubmitting =
                        !accountSecurityState.identityFileUrl.isBlank()
                    startInfoUpdate(InfoUpdateType.IDENTITY)
                }

                ProfileAccountAndSecurityClickEvent.OPEN_IDENTITY_FILE -> {
                    isSubmitting = false
                    // Nothing is sent when the URL is null or blank. Otherwise the URL itself is
                    // passed into otpChannel.
                    accountSecurityState.identityFileUrl?.takeIf { it.isNotBlank() }
                        ?.let { otpChannel.send(it) }
                }

                ProfileAccountAndSecurityClickEvent.ADDRESS -> {
                    isSubmitting = !accountSecurityState.address.isBlank()
                    navigateToScreen(ProfileRevampRoutes.UpdateAddressScreen)
                }

                ProfileAccountAndSecurityClickEvent.DEVICES -> {
                    isSubmitting = false
                    navigateToScreen(ProfileRevampRoutes.DevicesScreen)
                }
            }
            // For example, a NAME click with fullName "Ann" sets isSubmitting to true and logs
            // "db_profile_update_click". A blank name logs "db_profile_add_click".
            val eventAction = if (isSubmitting) {
                "db_profile_update_click"
            } else {
                "db_profile_add_click"
            }
            AnalyticsHelper.logEvent(
                eventAction,
                Bundle().apply {
                    putString("section", ProfileMainMenuItem.ACCOUNT_SECURITY.sectionAnalyticValue)
                    putString("info", event.sectionAnalyticValue)
                    putString("event_source", "android")
                }
            )
        }
    }
}

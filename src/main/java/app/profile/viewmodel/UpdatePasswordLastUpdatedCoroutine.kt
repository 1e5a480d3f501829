/*
 * Records the current time as the password's last update in the account-security state and marks
 * that a password exists.
 */
package app.profile.viewmodel

import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityState
import java.util.Calendar
import kotlinx.coroutines.flow.update

internal suspend fun ProfileRevampParentViewModel.updatePasswordLastUpdatedCoroutine() {
    val updatedPasswordLastUpdated = dateFormatter.formatMillis(
        Calendar.getInstance().timeInMillis, "dd MMM yyyy, h:mm a"
    )

    // The formatted time is passed through formatLastUpdated with true before being stored as
    // passwordUpdatedOn.
    _accountSecurityState.update {
        it.copy(
            passwordUpdatedOn = formatLastUpdated(updatedPasswordLastUpdated, true),
            passwordExists = true,
            )
    }
}

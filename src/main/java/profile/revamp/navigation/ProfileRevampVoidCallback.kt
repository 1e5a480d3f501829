/*
 * Handles three no-argument actions on ProfileRevampParentViewModel chosen by caseId: the new
 * profile dialog explore click, toggling the account security more-options dropdown, and clearing
 * the phone number. The dropdown toggle negates oldVal inside its compare-and-set loop, so a retry
 * flips the latest value.
 */
package profile.revamp.navigation

import androidx.compose.ui.text.input.TextFieldValue
import app.profile.viewmodel.ProfileRevampParentViewModel

class ProfileRevampVoidCallback(
    val parentViewModel: ProfileRevampParentViewModel,
    val caseId: Int
) : Function0<Any?> {
    override operator fun invoke(): Any? {
        val parentViewModel = parentViewModel
        when (caseId) {
            0 -> {
                parentViewModel.onNewProfileDialogExploreClick()
            }
            1 -> {
                while (true) {
                    val oldVal = parentViewModel._accountSecurityState.value
                    if (!parentViewModel._accountSecurityState.compareAndSet(
                            oldVal,
                            oldVal.copy(
                                isMoreOptionsDropdownVisible = !oldVal.isMoreOptionsDropdownVisible
                            )
                        )
                    ) continue
                    else break
                }
            }
            else -> {
                // Reached for any caseId other than 0 and 1. The phone field is emptied first, and
                // then updateCountry is called without a country argument.
                while (true) {
                    val oldVal = parentViewModel._phoneNumberState.value
                    if (!parentViewModel._phoneNumberState.compareAndSet(
                            oldVal,
                            oldVal.copy(phoneNumberField = TextFieldValue(""))
                        )
                    ) continue
                    else break
                }
                parentViewModel.updateCountry(
                    updatePhoneNumber = true
                )
            }
        }
        return Unit
    }
}

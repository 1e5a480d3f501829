/*
 * Stores an edited date of birth in personal details state, together with flags for whether it is
 * well-formed and whether it differs from the existing value.
 */
package app.profile.viewmodel

import android.text.TextUtils

import com.dorrino.b2b.components.profileRevamp.model.personalDetails.DateOfBirth
import kotlinx.coroutines.flow.update

class DobDetailChange(
    private val viewModel: ProfileRevampParentViewModel,
    private val birth: DateOfBirth
) {
    operator fun invoke() {
        viewModel.personalDetailsState.update {
            // Valid means digits only with exact lengths, e.g. 07/03/1990 passes but day 7 fails;
            // ranges such as month 13 are not checked.
            it.copy(
                dateOfBirth = birth,
                isDobValid =
                    (TextUtils.isDigitsOnly(
                        birth.day
                    )
                            && TextUtils.isDigitsOnly(birth.month)
                            && TextUtils.isDigitsOnly(birth.year)
                            && birth.year.length == 4 && birth.month.length == 2 && birth.day.length == 2),
                isDobChange = birth.day != birth.existingDay || birth.month != birth.existingMonth || birth.year != birth.existingYear
            )
        }
    }
}

/*
 * Fetches partner details through the use case, passing failures to showError, and on a non-null
 * response stores the details and the partner's age in the linked-account state. The age is
 * derived from the date-of-birth string and stays empty if that string is missing, blank or
 * unparseable.
 */
package app.profile.viewmodel

import android.app.Application
import app.profile.usecase.FetchPartnerDetailsUseCase
import com.dorrino.b2b.utils.LogHelper
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.update

internal suspend fun ProfileRevampParentViewModel.fetchPartnerDetailsCoroutine() {
    val response = app.profile.usecase.FetchPartnerDetailsUseCase(
        linkedAccountRepository = lazyLinkedAccountRepository.value
    ).fetchPartnerDetails(
        context = getApplication<Application>().applicationContext,
        onError = { showError(it) }
    )
    // On a null response the linked-account state is not touched at all, so earlier details and
    // age remain.
    if (response == null) return

    _linkedAccountState.update { state ->
        val partnerDetail = response.data
        val dob = response.data?.dob
        // Partner's age in whole years; stays empty when the date of birth is missing or can't be parsed
        var partnerAge = ""
        if (dob != null && !dob.isBlank()) {
            try {
                // The pattern needs milliseconds and an offset such as +05:30 or Z; any other
                // shape throws DateTimeParseException, which is only logged.
                val birthDate = ZonedDateTime.parse(dob, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"))
                val now = ZonedDateTime.now()
                // YEARS.between counts completed years only, so a birthday not yet reached this
                // year gives one less than the calendar-year difference.
                partnerAge = ChronoUnit.YEARS.between(birthDate, now).toInt().toString()
            } catch (e: DateTimeParseException) {
                LogHelper.e("DateTimeUtils", "Error parsing date: $dob", e)
            }
        }
        state.copy(partnerDetails = partnerDetail, partnerAge = partnerAge)
    }
}

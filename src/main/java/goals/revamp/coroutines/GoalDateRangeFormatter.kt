/*
 * Formats a goal's start and end instants as text on the view model, using the view model's zone
 * offset and date pattern. Month and day names are in English regardless of device locale.
 */
package goals.revamp.coroutines

import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Formats the start and end of a goal's date range as text on the view model.
 */
class GoalDateRangeFormatter(
    private val viewModel: GoalsRevampViewModel,
    private val startMillis: Long,
    private val endMillis: Long
) : () -> Unit {
    override fun invoke() {
        val zoneOffset = viewModel.zoneOffset
        val pattern = viewModel.datePattern
        // The millis are cut to whole seconds, so 90,500 ms becomes 90 s. ofEpochSecond gives the
        // wall time at the offset, and atOffset attaches that same offset so the pattern may print
        // it.
        viewModel.startDateText = LocalDateTime
            .ofEpochSecond(startMillis / 1000, 0, zoneOffset)
            .atOffset(zoneOffset)
            .format(DateTimeFormatter.ofPattern(pattern).withLocale(Locale.ENGLISH))
        viewModel.endDateText = LocalDateTime
            .ofEpochSecond(endMillis / 1000, 0, zoneOffset)
            .atOffset(zoneOffset)
            .format(DateTimeFormatter.ofPattern(pattern).withLocale(Locale.ENGLISH))
    }
}

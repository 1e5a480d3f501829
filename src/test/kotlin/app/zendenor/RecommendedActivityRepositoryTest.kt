/*
 * Checks RecommendedActivityRepository.formatEndOfDay, a companion function that takes a
 * repository and a date string.
 */
package app.zendenor

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecommendedActivityRepositoryTest {
    @Test
    fun endOfDayIsTheLastMinuteOfTheGivenDateAndBadInputGivesEmpty() {
        val repository = RecommendedActivityRepository(0)
        // "2024-03-05" comes out as day, short month and year, followed by that day's last minute,
        // 11:59 PM. Text that cannot be parsed as a date gives an empty string instead of an
        // error.
        assertEquals("05 Mar 2024, 11:59 PM", RecommendedActivityRepository.formatEndOfDay(repository, "2024-03-05"))
        assertEquals("", RecommendedActivityRepository.formatEndOfDay(repository, "next week"))
    }
}

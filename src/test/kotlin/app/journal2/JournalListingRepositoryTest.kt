package app.journal2

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The journal list's filter sheet: applying commits the toggles, the status-only path discards them. */
@RunWith(RobolectricTestRunner::class)
class JournalListingRepositoryTest {
    private val repository = JournalListingRepository(ApplicationProvider.getApplicationContext())

    // The filters are snapshot state written outside composition: run the apply notice it posts, or a later Compose test never gets idle.
    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun applyingSpaceFiltersCommitsTogglesAndMarksFiltersApplied() {
        repository.writingSpaceFilters[1] = repository.writingSpaceFilters[1].copy(isChecked = true)
        repository.statusFilters[2] = repository.statusFilters[2].copy(isChecked = true)
        repository.syncFilterCheckedState(showSpaceFilter = true, showStatusFilter = false)
        assertEquals(listOf(false, true, false), repository.writingSpaceFilterArray.map { it.isChecked })
        assertEquals(listOf(false, false, true), repository.statusFilterArray.map { it.isChecked })
        assertEquals(true, repository.filtersAppliedFlow.value)
    }

    @Test
    fun statusOnlySyncRestoresTheCommittedFiltersAndClearsTheFlag() {
        repository.writingSpaceFilters[0] = repository.writingSpaceFilters[0].copy(isChecked = true)
        repository.syncFilterCheckedState(showSpaceFilter = false, showStatusFilter = true)
        assertEquals(listOf(false, false, false), repository.writingSpaceFilters.map { it.isChecked })
        assertEquals(false, repository.filtersAppliedState.value)
    }
}

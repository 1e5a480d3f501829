/*
 * Holds the Compose state for the journal learn-more carousel: the current page, a progress value
 * and a flag for the last page, plus the screen data that the page logic and analytics read. Page
 * changes go through updatePage so the last-page flag stays tied to the index. trackEvent logs an
 * analytics event for the current step.
 */
package app.journal2

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.journal.model.JournalLearMoreScreenData

class JournalLearnMoreState(private val context: Context) {
    val learnMoreScreenData: JournalLearMoreScreenData by lazy {
        JournalLearMoreScreenData()
    }

    private val _pageIndex = mutableIntStateOf(0)
    val pageIndex: IntState = _pageIndex
    /**
     * The page index as the learn-more screen writes it: every write goes through [updatePage], so
     * the last-page flag follows the arrows as well.
     */
    val mutablePageIndex: MutableIntState = object : MutableIntState {
        override var intValue: Int
            get() = _pageIndex.intValue
            set(value) = updatePage(value)
        override var value: Int
            get() = intValue
            set(value) { intValue = value }
        override fun component1(): Int = intValue
        override fun component2(): (Int) -> Unit = { intValue = it }
    }

    private val _progress = mutableFloatStateOf(0f)
    val progress: FloatState = _progress
    /**
     * This is the same state object as progress, exposed as writable so the screen can set it
     * directly.
     */
    val mutableProgress = _progress

    private val _isLastPage = mutableStateOf(false)
    val isLastPage = _isLastPage

    private val analyticsBundle: Bundle by lazy {
        Bundle()
    }

    fun trackEvent(eventId: String) {
        // step_num is one-based, so page index 0 is logged as step 1.
        val page = _pageIndex.value + 1
        // Every call reuses the one lazily created Bundle, and each put replaces that key's
        // previous value.
        val bundle = analyticsBundle.apply {
            putString(
                "source",
                if (learnMoreScreenData.source == "journal_list") "list_screen"
                else "inside_entry"
            )
            putBoolean("is_onboarding", learnMoreScreenData.isOnboarding)
            putInt("step_num", page)
        }
        AnalyticsHelper.logEvent(eventId, bundle)
    }

    fun updatePage(index: Int) {
        _pageIndex.intValue = index
        // With four carousel items, index 3 sets the flag and index 2 clears it. With an empty
        // list the target is -1, so the flag is never set.
        _isLastPage.value = index == learnMoreScreenData.carouselList.size - 1
    }
}

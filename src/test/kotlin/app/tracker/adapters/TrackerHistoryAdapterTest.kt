/*
 * Binds TrackerHistoryAdapter rows in an AppCompat activity and reads the feelings and activities
 * chip groups and the note text. The same holder is bound to a second log to check that the chips
 * are replaced rather than added to, and that a log with no emotions or a blank note hides those
 * views.
 */
package app.tracker.adapters

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.mood2.TrackerRevampActivityModel
import app.mood2.TrackerRevampModel
import com.dorrino.b2b.R
import com.dorrino.b2b.model.CustomDate
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A day's mood logs: each log with its feelings and activities as chips and its note, when it has one. */
@RunWith(RobolectricTestRunner::class)
class TrackerHistoryAdapterTest {
    /**
     * Every field is fixed except emotions, the activity names (each wrapped with 0) and the note.
     */
    private fun log(emotions: ArrayList<String>?, activities: List<String>, note: String?) = TrackerRevampModel(
        3, "Okay", R.drawable.activity_icon, arrayListOf(), arrayListOf(), ArrayList(activities.map { TrackerRevampActivityModel(it, 0) }),
        note, emotions, CustomDate(), "Today", 0, 0, null,
    )

    /**
     * Reads each child's text, so every child must be a Chip.
     */
    private fun ChipGroup.names() = (0 until childCount).map { (getChildAt(it) as Chip).text.toString() }

    @Test
    fun aRecycledRowShowsOnlyItsNewLogsChipsAndNote() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The second log has null emotions and a note of one space; the three callbacks do
        // nothing.
        val adapter = TrackerHistoryAdapter(arrayListOf(log(arrayListOf("Calm", "Tired"), listOf("Walk"), "Long day"), log(null, listOf("Read"), " ")),
            { _, _ -> }, { _, _, _ -> }, { _, _ -> })
        val row = adapter.onCreateViewHolder(FrameLayout(activity), 0) as TrackerHistoryAdapter.TrackerViewHolder
        adapter.onBindViewHolder(row, 0)
        assertEquals(listOf("Calm", "Tired") to listOf("Walk"), row.binding.feelingsChips.names() to row.binding.activitiesChips.names())
        assertEquals("Long day", row.binding.logText.text.toString())

        // Rebinding the first log's holder shows only "Read", so the chips from the first bind
        // must be removed.
        adapter.onBindViewHolder(row, 1)
        assertEquals(listOf("Read"), row.binding.activitiesChips.names())
        // A null emotion list and a blank note both give GONE.
        assertEquals(listOf(View.GONE, View.GONE), listOf(row.binding.feelingsChips.visibility, row.binding.logText.visibility))
    }
}

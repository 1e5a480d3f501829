/*
 * Binds MoodHistoryAdapter rows for two day items with the default time zone set to UTC, so the
 * dates and times come out the same on any machine. It inspects the card's date, its entry count,
 * the entry rows with their titles, times and emotion text, and the click callback. It then
 * rebinds the same holder to a one-entry day to check that the rows are rebuilt.
 */
package app.tracker.adapters

import android.content.Context
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import app.activities.ActivityCatalog
import app.mood2.MoodLogItem
import com.dorrino.b2b.R
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

/** The mood history: one card a day with its entry count and up to three of its entries. */
@RunWith(RobolectricTestRunner::class)
class MoodHistoryAdapterTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Saves the current default zone and sets UTC when the test instance is created; restoreZone
     * puts the saved zone back after the test.
     */
    private val zone = TimeZone.getDefault().also { TimeZone.setDefault(TimeZone.getTimeZone("UTC")) }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * date.time is given in seconds. 1_700_000_000 s is 22:13:20 UTC on 14 Nov 2023.
     */
    private fun log(mood: Int, seconds: Long, emotions: ArrayList<String>?) =
        MultiTrackerModel(mood = mood, emotions = emotions).apply { date.time = seconds }

    @Test
    fun aDayCardCountsItsEntriesShowsThreeAndReportsTheDayWhenTapped() {
        // Four logs an hour apart. The day's own timestamp is in milliseconds: 1_700_000_000_000
        // ms gives "14 Nov 2023" in UTC.
        val day = MoodLogItem(1_700_000_000_000L, arrayListOf(
            log(2, 1_700_000_000L, arrayListOf("Calm", "Tired")),
            log(5, 1_700_003_600L, null),
            log(4, 1_700_007_200L, arrayListOf()),
            log(1, 1_700_010_800L, arrayListOf("Sad")),
        ))
        val single = MoodLogItem(1_700_100_000_000L, arrayListOf(log(3, 1_700_100_000L, null)))
        var tapped: Pair<MoodLogItem, String>? = null
        val adapter = MoodHistoryAdapter(arrayListOf(day, single), ActivityCatalog()) { item, date -> tapped = item to date }
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0) as MoodHistoryAdapter.MoodViewHolder

        adapter.onBindViewHolder(holder, 0)
        with(holder.binding) {
            assertEquals("14 Nov 2023" to "4 entries", date.text.toString() to entryCount.text.toString())
            val rows = (0 until container.childCount).map { container.getChildAt(it) }
            fun text(row: View, id: Int) = row.findViewById<TextView>(id)
            // Only the first three logs get rows, in input order: 22:13, 23:13 and 00:13 UTC
            // become 10:13 PM, 11:13 PM and 12:13 AM. The fourth log is not shown.
            assertEquals(listOf("Bad 10:13 PM", "Great 11:13 PM", "Good 12:13 AM"),
                rows.map { "${text(it, R.id.lblTitle).text} ${text(it, R.id.lblTime).text}" })
            val emotions = text(rows[0], R.id.lblEmotions)
            assertEquals("Calm  String emoji  Tired", emotions.text.toString())
            val span = (emotions.text as Spanned).getSpans(0, emotions.text.length, ForegroundColorSpan::class.java).single()
            // "Calm" is 4 characters plus two spaces, so the single colour span starts at index 6.
            assertEquals(6, (emotions.text as Spanned).getSpanStart(span))
            assertEquals(ContextCompat.getColor(context, R.color.color_mood_sad), span.foregroundColor)
            // Only the first row has emotions; a null list and an empty list both hide the label.
            assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rows.map { text(it, R.id.lblEmotions).visibility })
            card.performClick()
        }
        assertEquals(day to "14 Nov 2023", tapped)

        adapter.onBindViewHolder(holder, 1)
        // Rebinding the same holder gives the singular "1 entry" and exactly one row, so the rows
        // from the earlier bind are gone.
        assertEquals("1 entry", holder.binding.entryCount.text.toString())
        assertEquals(1, holder.binding.container.childCount)
    }
}

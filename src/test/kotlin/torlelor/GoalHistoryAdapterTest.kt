/*
 * Builds GoalHistoryAdapter over five entries spanning today, yesterday and three days ago, binds
 * each into its own holder, and reads the label, the time and the answer rows. The default zone is
 * switched to UTC for the test and restored afterwards, so the HH:mm times shown match the UTC
 * hours used to build the epoch-second dates. The entries are given newest first within each day,
 * the adapter keeps that order, and only the first entry of each day shows a label.
 */
package torlelor

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorrino.b2b.R
import com.dorrino.b2b.model.ScreenResult1Model
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

/** A goal's answer history: each day labelled once (Today, Yesterday, or its date), each entry with its time and answers. */
@RunWith(RobolectricTestRunner::class)
class GoalHistoryAdapterTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val zone = TimeZone.getDefault().also { TimeZone.setDefault(TimeZone.getTimeZone("UTC")) }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun eachDayIsLabelledOnceAndEveryAnswerRowGetsItsHeading() {
        val today = LocalDate.now(ZoneOffset.UTC)
        // Dates are epoch seconds: at(today, 7, 45) is UTC midnight plus 7 × 3600 + 45 × 60 =
        // 27,900 s, which is shown as 07:45.
        fun at(day: LocalDate, hour: Int, minute: Int = 0) =
            ScreenResult1Model(day.atStartOfDay().toEpochSecond(ZoneOffset.UTC) + hour * 3600L + minute * 60L)
        val entries = arrayListOf(
            at(today, 10).apply { list = arrayListOf("Walked", "Felt calm"); headings = arrayListOf("What did you do") },
            at(today, 7, 45), at(today.minusDays(1), 8), at(today.minusDays(3), 9), at(today.minusDays(3), 6),
        )
        val adapter = GoalHistoryAdapter(entries, context)
        val rows = entries.indices.map { i ->
            (adapter.onCreateViewHolder(FrameLayout(context), 0) as GoalHistoryAdapter.GoalHistoryViewHolder)
                .also { adapter.onBindViewHolder(it, i) }
        }
        val threeDaysAgo = today.minusDays(3).format(DateTimeFormatter.ofPattern("dd MMM", Locale.getDefault()))
        // The expected labels are Today, hidden for the second entry of today, Yesterday, the dd
        // MMM date for three days ago, and hidden for that day's second entry.
        assertEquals(listOf("Today", null, "Yesterday", threeDaysAgo, null),
            rows.map { it.dayLabel.text.toString().takeIf { _ -> it.dayLabel.visibility == View.VISIBLE } })
        assertEquals(listOf("10:00", "07:45", "08:00", "09:00", "06:00"), rows.map { it.timeText.text.toString() })

        val answers = rows[0].itemsContainer
        // Two answers and one heading: the first answer row pairs the heading with its answer, and
        // the second gets an empty caption.
        assertEquals(listOf("What did you do" to "Walked", "" to "Felt calm"), (0 until answers.childCount).map {
            val row = answers.getChildAt(it)
            row.findViewById<TextView>(R.id.captionTv).text.toString() to row.findViewById<TextView>(R.id.resultTv).text.toString()
        })
        // A recycled row shows only its new item's answers.
        adapter.onBindViewHolder(rows[0], 0)
        // The count stays at 2 rather than 4 after binding the same holder again.
        assertEquals(2, answers.childCount)
        // Scrolling back binds a day's first entry again, here into the row whose label was hidden.
        adapter.onBindViewHolder(rows[1], 0)
        assertEquals("Today" to View.VISIBLE, rows[1].dayLabel.text.toString() to rows[1].dayLabel.visibility)
    }
}

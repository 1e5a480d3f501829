/*
 * Exercises five dated-list adapters whose entries carry epoch-second dates built in UTC, with the
 * default time zone switched to UTC so that the adapters' day grouping matches the test's today.
 * check creates two holders, binds positions 0 and 1 from the same day, and expects a label only
 * on the first. It then binds position 0 into the second holder to show that a reused row gets its
 * label back and shows only that entry's answers. The timeline test adds the spacer and dot
 * visibility rules of Result3Adapter.
 */
package torlelor

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorrino.b2b.R
import com.dorrino.b2b.model.ScreenResult10Model
import com.dorrino.b2b.model.ScreenResult21Model
import com.dorrino.b2b.model.ScreenResult3Model
import com.dorrino.b2b.model.ScreenResult4Model
import com.dorrino.b2b.model.ScreenResult6Model
import com.dorrino.b2b.model.UrgentImportantModel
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

/** Dated answer lists: a day's label on its first row, shown again when that row is bound anew after scrolling. */
@RunWith(RobolectricTestRunner::class)
class DayLabelAdaptersTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Saves the previous default zone before switching to UTC; restoreZone puts it back after each
     * test so other tests keep their zone.
     */
    private val zone = TimeZone.getDefault().also { TimeZone.setDefault(TimeZone.getTimeZone("UTC")) }
    private val today = LocalDate.now(ZoneOffset.UTC)

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * Returns seconds, not milliseconds: at(0, 10) is today's UTC midnight plus 36,000 s, which is
     * 10:00 today.
     */
    private fun at(daysAgo: Long, hour: Int) =
        today.minusDays(daysAgo).atStartOfDay().toEpochSecond(ZoneOffset.UTC) + hour * 3600L

    /**
     * Returns null for a hidden label, so a mapped list shows which rows display a label and which
     * do not.
     */
    private fun TextView.shown() = text.toString().takeIf { visibility == View.VISIBLE }
    /**
     * Collects the text of the given view from every child of the box, one value per answer row.
     */
    private fun ViewGroup.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Suppress("UNCHECKED_CAST")
    private fun check(adapter: RecyclerView.Adapter<*>, labelId: Int, boxId: Int, textId: Int, firstAnswers: List<String>) {
        // The unchecked cast lets the wildcard-typed adapter accept the holders it creates itself.
        val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val rows = (0..1).map { i -> a.onCreateViewHolder(FrameLayout(context), 0).also { a.onBindViewHolder(it, i) } }
        // Both entries fall on today, so only the first row shows "Today" and the second row's
        // label is hidden.
        assertEquals(listOf("Today", null), rows.map { it.itemView.findViewById<TextView>(labelId).shown() })
        // Scrolling back binds the day's first entry into the row whose label was hidden.
        a.onBindViewHolder(rows[1], 0)
        assertEquals("Today", rows[1].itemView.findViewById<TextView>(labelId).shown())
        // Only the first entry's answers may be present after the rebind; rows left over from the
        // second entry's earlier bind would make the list longer.
        assertEquals(firstAnswers, rows[1].itemView.findViewById<ViewGroup>(boxId).texts(textId))
    }

    @Test
    fun firstRowOfADayKeepsItsLabelAndOnlyItsOwnAnswersWhenBoundAgain() {
        val six = ScreenResult6Model(at(0, 10)).apply { list = arrayListOf("tired", "rested") }
        // With one question and the answers tired and rested, the first row is expected to show
        // only rested.
        check(RaldaNixResultsAdapter(arrayListOf(six, ScreenResult6Model(at(0, 8)).apply { list = arrayListOf("x") }),
            context, arrayListOf("How do you feel")), R.id.tvDateLabel, R.id.llScreenResult, R.id.tvAnswer, listOf("rested"))
        check(SubHeadingAdapter(arrayListOf(ScreenResult4Model(at(0, 10), "ran"), ScreenResult4Model(at(0, 8), "sat")),
            context, "Done"), R.id.tvDateLabel, R.id.llScreenResult, R.id.tvAnswer, listOf("ran"))
        check(QuestionListAdapter(arrayListOf(ScreenResult10Model(at(0, 10), "yes"), ScreenResult10Model(at(0, 8), "no")),
            context, arrayListOf()), R.id.tvDateLabel, R.id.llScreenResult, R.id.tvAnswer, listOf("yes"))
        // Each result holds one urgent and important item, so its box shows just that item's text.
        val quadrant = { text: String -> arrayListOf(UrgentImportantModel(text, urgent = true, important = true)) }
        check(UrgentImportantSummaryAdapter(arrayListOf(ScreenResult21Model(at(0, 10), quadrant("pay"), heading1 = "Do now"),
            ScreenResult21Model(at(0, 8), quadrant("call"), heading1 = "Do now")), context),
            R.id.dayLabelTV, R.id.itemsContainer, R.id.resultTv, listOf("pay"))
    }

    @Test
    fun timelineLinksEntriesOfOneDayAndTheSpacerStandsInForARepeatedLabel() {
        // The first two entries are today at 10:00 and 08:00 and the third is three days earlier,
        // so the expected labels are Today, hidden, and the date in dd MMM form.
        val entries = arrayListOf(ScreenResult3Model(at(0, 10)).apply { list = arrayListOf("a", "b") },
            ScreenResult3Model(at(0, 8)), ScreenResult3Model(at(3, 9)))
        val adapter = Result3Adapter(entries, context, arrayListOf("Why"))
        val rows = entries.indices.map { i ->
            (adapter.onCreateViewHolder(FrameLayout(context), 0) as Result3Adapter.GoalViewHolder).also { adapter.onBindViewHolder(it, i) }
        }
        val threeDaysAgo = today.minusDays(3).format(DateTimeFormatter.ofPattern("dd MMM", Locale.getDefault()))
        assertEquals(listOf("Today", null, threeDaysAgo), rows.map { it.dateLabel.shown() })
        // The spacer shows only on the row whose label is hidden, and the dot shows only on the
        // first row.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), rows.map { it.labelSpacer.visibility })
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rows.map { it.dot.visibility })
        // The first entry has two answers but only one question, so the second question text is
        // empty.
        assertEquals(listOf("Why", ""), rows[0].answersLayout.texts(R.id.tvQuestion))
        adapter.onBindViewHolder(rows[1], 0)
        // Binding position 0 into the second holder brings back its label and hides its spacer
        // again.
        assertEquals("Today" to View.GONE, rows[1].dateLabel.shown() to rows[1].labelSpacer.visibility)
        assertEquals(listOf("a", "b"), rows[1].answersLayout.texts(R.id.tvAnswer))
    }
}

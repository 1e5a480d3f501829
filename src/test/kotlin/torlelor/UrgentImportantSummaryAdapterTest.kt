/*
 * Binds one UrgentImportantSummaryAdapter row for a result dated now and reads each section's
 * caption and text from the sections container. The five items are given out of order, but the
 * expected sections follow a fixed heading order: urgent and important under heading1, important
 * only under heading2, urgent only under heading3, and neither under heading4. Items in the same
 * quadrant are joined with newlines in their input order, so pay comes before file.
 */
package torlelor

import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorrino.b2b.R
import com.dorrino.b2b.model.ScreenResult21Model
import com.dorrino.b2b.model.UrgentImportantModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrgentImportantSummaryAdapterTest {

    @Test
    fun sortedItemsAreGroupedByQuadrantInFixedOrderUnderTodaysLabel() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val result = ScreenResult21Model(
            date = System.currentTimeMillis() / 1000L,
            items = arrayListOf(
                UrgentImportantModel("walk", urgent = false, important = false),
                UrgentImportantModel("call", urgent = true, important = false),
                UrgentImportantModel("pay", urgent = true, important = true),
                UrgentImportantModel("read", urgent = false, important = true),
                UrgentImportantModel("file", urgent = true, important = true),
            ),
            heading1 = "Do now", heading2 = "Plan", heading3 = "Hand over", heading4 = "Drop",
        )
        val adapter = UrgentImportantSummaryAdapter(arrayListOf(result), context)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)

        val row = holder as UrgentImportantSummaryAdapter.UrgentImportantSummaryViewHolder
        assertEquals("Today", row.dayLabel.text.toString())
        val sections = (0 until row.sectionsContainer.childCount).map { i ->
            val section = row.sectionsContainer.getChildAt(i)
            // Each section view carries its heading in captionTv and its items in resultTv.
            section.findViewById<TextView>(R.id.captionTv).text.toString() to
                section.findViewById<TextView>(R.id.resultTv).text.toString()
        }
        assertEquals(
            listOf("Do now" to "pay\nfile", "Plan" to "read", "Hand over" to "call", "Drop" to "walk"),
            sections,
        )
    }
}

/*
 * Binds one ThinkingViewHolder per trigger, sets Chip.isChecked directly, and after each change
 * compares adapter.selections and the row's indicator colour. Selections are trigger-to-chips
 * pairs in trigger order. The indicator shows colorSecondary while its row has a checked chip and
 * themeLightWarmWhite once none is.
 */
package app.journal.thinking

import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dorrino.b2b.R
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The journal's thinking step: the chips picked per trigger are kept as one entry per trigger, and the row's indicator follows. */
@RunWith(RobolectricTestRunner::class)
class ThinkingAdapterTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Two triggers: Work with two chips and Home with one, at positions 0 and 1.
     */
    private val adapter = ThinkingAdapter(activity, listOf("Work" to listOf("Deadline", "Boss"), "Home" to listOf("Chores")))

    private fun bound(position: Int) =
        adapter.onCreateViewHolder(FrameLayout(activity), 0).also { adapter.onBindViewHolder(it, position) }

    private fun ThinkingAdapter.ThinkingViewHolder.chip(i: Int) = binding.chips.getChildAt(i) as Chip
    /**
     * Expects the indicator's background to be a ColorDrawable; the cast fails otherwise.
     */
    private fun ThinkingAdapter.ThinkingViewHolder.indicatorColour() = (binding.indicator.background as ColorDrawable).color

    @Test
    fun pickingAndDroppingChipsKeepsOneEntryPerTriggerAndTheIndicatorInStep() {
        val work = bound(0)
        val home = bound(1)
        val selected = ContextCompat.getColor(activity, R.color.colorSecondary)
        val unselected = ContextCompat.getColor(activity, R.color.themeLightWarmWhite)

        work.chip(0).isChecked = true
        work.chip(1).isChecked = true
        home.chip(0).isChecked = true
        assertEquals(listOf("Work" to listOf("Deadline", "Boss"), "Home" to listOf("Chores")), adapter.selections)
        assertEquals(selected, work.indicatorColour())

        // Unchecking one of Work's two chips keeps the pair with only Boss, and the indicator
        // stays on.
        work.chip(0).isChecked = false
        assertEquals(listOf("Work" to listOf("Boss"), "Home" to listOf("Chores")), adapter.selections)
        assertEquals(selected, work.indicatorColour())
        // Unchecking the last Work chip drops the Work pair entirely instead of keeping an empty
        // list, and only Work's indicator changes.
        work.chip(1).isChecked = false
        assertEquals(listOf("Home" to listOf("Chores")), adapter.selections)
        assertEquals(unselected, work.indicatorColour())
        assertEquals(selected, home.indicatorColour())
    }
}

/*
 * Reacts to a saved-items chip being checked or unchecked. Checking colours the chip orange with
 * white text, filters the list adapter by the chip's label, shows or hides the chip container from
 * the filter result and logs an analytics event with that label. Unchecking only restores the
 * white background, light stroke and orange text. The label is fixed when the listener is built.
 */
package app.experiment.ui

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.course.SavedItemsAdapter
import app.ui.binding2.ChipListBinding
import com.google.android.material.chip.Chip
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.experiment.activity.NewDashboardSavedItemsActivity
import com.dorrino.b2b.utils.fireAnalytics

class SavedChipCheckListener(
    private val activity: NewDashboardSavedItemsActivity,
    private val binding: ChipListBinding,
    private val chipLabel: String,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val c1 = this.activity
        val b = this.binding
        val c2 = this.chipLabel
        if (isChecked) {
            // A button that is not a Chip is ignored entirely, with no filtering and no analytics
            // event.
            val chip = buttonView as? Chip
            if (chip != null) {
                chip.setChipBackgroundColorResource(R.color.orange)
                chip.setChipStrokeColorResource(R.color.orange)
                chip.setTextColor(ContextCompat.getColor(c1, R.color.white))

                val adapter = (b.recyclerView as RecyclerView).adapter
                val savedAdapter = adapter as? SavedItemsAdapter
                // A missing adapter or one that is not a SavedItemsAdapter counts as false, which
                // hides the chip container.
                val saved = savedAdapter?.filterByChip(c2, false) ?: false
                (b.chipContainer as ConstraintLayout).visibility = if (saved) View.VISIBLE else View.GONE

                val bundle = Bundle()
                bundle.putString("saved_chip", c2)
                fireAnalytics("lib_saved_items_chip_click", bundle)
            }
        } else {
            val chip = buttonView as? Chip
            if (chip != null) {
                chip.setChipBackgroundColorResource(R.color.white)
                chip.setChipStrokeColorResource(R.color.eggshell_500)
                chip.setTextColor(ContextCompat.getColor(c1, R.color.orange))
            }
        }
    }
}

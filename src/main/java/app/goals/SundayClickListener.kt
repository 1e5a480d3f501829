/*
 * Mode 0 hides the end date through the fragment's setEndDateVisible(false); any other mode
 * toggles the Sunday chip through selectChip.
 */
package app.goals

import android.view.View
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment

class SundayClickListener(
    val fragment: GoalsRevampTimeFrequencyFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.setEndDateVisible(false)
            }
            else -> {
                fragment.selectChip(fragment.binding.textSeven, "sunday")
            }
        }
    }
}

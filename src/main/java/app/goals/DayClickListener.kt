/*
 * Mode 0 toggles the Friday chip through the fragment's selectChip; any other mode hides the first
 * section and its divider and posts the screen-two subtitle key to the view model's LiveData.
 */
package app.goals

import android.view.View
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment

class DayClickListener(
    val fragment: GoalsRevampTimeFrequencyFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.selectChip(fragment.binding.textTwelve, "friday")
            }
            else -> {
                fragment.binding.dividerFour.visibility = View.GONE
                fragment.binding.sectionOne.visibility = View.GONE
                fragment.viewModel.subtitleLiveData.postValue("goals_setting_screen2")
            }
        }
    }
}

package app.listeners4

import android.view.View
import app.ui.binding2.DashboardBinding
import app.ui.listeners2.CollapsibleFragment
import com.dorrino.b2b.utils.Utils

/**
 * Click listener of the urgent/important result rows; [kind] selects the row. The second row
 * (important, not urgent) opens or closes its description; the row's tag holds its state ("+"
 * open), and any toggle marks the second row as the one opened last.
 */
class MultiClickListener(val kind: Int, val target: Any?, val owner: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            else -> {
                val binding = target as DashboardBinding
                val fragment = owner as CollapsibleFragment
                if (binding.rowTwo.tag == "+") {
                    binding.rowTwo.tag = "-"
                    Utils.collapse(binding.labelOne)
                    fragment.collapseRow(binding.rowTwo, binding.labelSix, binding.imageTwo)
                } else {
                    binding.rowTwo.tag = "+"
                    Utils.expand(binding.labelOne)
                    fragment.expandRow(binding.rowTwo, binding.labelSix, binding.imageTwo)
                }
                if (fragment.state != 2) {
                    fragment.changeState(2)
                }
            }
        }
    }
}

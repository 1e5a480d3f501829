package listeners

import android.view.View
import android.view.ViewGroup
import inapp.nudge.display.NudgeBuilder

/**
 * Click listener of an in-app nudge, its role chosen by [kind]: 4 is a tap on an image nudge,
 * which shows its controls ([controls], the wrapper of the size buttons).
 */
class NudgeClickListener(
    private val kind: Int,
    private val target: Any,
    private val controls: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            4 -> (target as NudgeBuilder).updateControls(controls as ViewGroup, true)
        }
    }
}

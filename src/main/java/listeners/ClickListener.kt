package listeners

import android.view.View
import com.dorrino.b2b.widgets.CustomActivity

/**
 * Click listener whose [kind] selects the action run on [target]. Kind 2: the action button of a
 * finished screen (MonetizationSuccessActivity) closes that screen.
 */
class ClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            2 -> (target as CustomActivity).closeScreen()
        }
    }
}

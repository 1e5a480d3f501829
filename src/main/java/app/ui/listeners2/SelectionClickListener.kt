/*
 * Toggles label in the shared selection set behind a checkbox row, allowing at most two selected
 * labels and showing the s109_error_2 text from params when a third is tried.
 */
package app.ui.listeners2

import android.view.View
import app.ui.binding2.ProgressBinding2
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString
import kotlin.jvm.internal.Ref

class SelectionClickListener(
    private val selection: Ref.ObjectRef<HashSet<String>>,
    private val label: String,
    private val row: ProgressBinding2,
    private val fragment: GoalFragment,
    private val params: HashMap<String, Any>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val selected = selection.element
        val isSelected = selected.contains(label)

        val checkIcon = row.checkIcon

        if (isSelected) {
            selected.remove(label)
            checkIcon.setImageResource(R.drawable.d_checkbox_unchecked)
        } else if (selected.size >= 2) {
            Utils.showCustomToast(fragment.requireActivity(), params["s109_error_2"].paramsMapToString())
        } else {
            selected.add(label)
            checkIcon.setImageResource(R.drawable.d_checkbox_checked_orange)
        }

    }
}

package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.DashboardBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult21Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils

/**
 * The result screen of the urgent/important sorting: the user's items in four collapsible rows
 * (important and urgent, important, urgent, neither), each with its heading and description. A
 * row's header opens or closes it; [state] tells which row was opened last. The user logs the
 * result to their goal from here.
 */
class CollapsibleFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(CollapsibleFragment::class.java)

    var binding: DashboardBinding? = null

    val viewModel: FirestoreGoalsViewModel by activityViewModels()

    /** The template activity hosting this screen. */
    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    /** The goal the result is logged under: the template's label. */
    val goalKey: String
        get() = act.templateModel?.label ?: ""

    /** The key under which the sorting screen left its result in the template's data. */
    var resultKey: String = "result21"

    var resultModel = ScreenResult21Model()

    var importantUrgentText: String = ""
    var importantNotUrgentText: String = ""
    var urgentNotImportantText: String = ""
    var neitherText: String = ""

    private var openRow = 0

    /** The row opened last: 0 none, 1 the first row, 2 the second, 3 the header sheet. */
    val state: Int
        get() = openRow

    val sheetState: Int
        get() = openRow

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DashboardBinding.inflate(inflater).also { binding = it }.root
    }

    override fun onDestroyView() {
        viewModel.dayCount.removeObservers(viewLifecycleOwner)
        viewModel.selectedDayIndex.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
        binding = null
    }

    fun changeState(newState: Int) {
        openRow = newState
    }

    fun setState(newState: Int) = changeState(newState)

    fun updateSheetState(newState: Int) = changeState(newState)

    /** Closes a row: its arrow turns back and its label shows the row's heading only. */
    fun collapseRow(row: View, label: TextView, icon: View) {
        row.isSelected = false
        label.maxLines = 1
        icon.startAnimation(Utils.rotateBy180(180f, 0f))
    }

    /** Opens a row: its arrow turns over and its label shows in full. */
    fun expandRow(row: View, label: TextView, icon: View) {
        row.isSelected = true
        label.maxLines = Int.MAX_VALUE
        icon.startAnimation(Utils.rotateBy180(0f, 180f))
    }

    fun collapseItem(view: View, label: TextView, icon: View) = collapseRow(view, label, icon)

    fun expandItem(view: View, label: TextView, icon: View) = expandRow(view, label, icon)

    fun collapseHeader(header: View, title: TextView, arrow: View) = collapseRow(header, title, arrow)

    fun expandHeader(header: View, title: TextView, arrow: View) = expandRow(header, title, arrow)

    /** Passes each value of a goal's live data (log count, day index) on to [action]. */
    class ResultObserver(private val action: (Any?) -> Any?) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            action(value)
        }
    }
}

package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding2.DashboardBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult21Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils

/**
 * The urgent/important sorting shown by section: one section per quadrant, each opened or closed
 * by its header; [state] tells which section was opened last.
 */
class ExpandableFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(ExpandableFragment::class.java)

    var binding: DashboardBinding? = null

    /** The sorting's result, as the previous screen left it in the template's data. */
    var screenResult = ScreenResult21Model()

    private var openSection = 0

    /** The section opened last: 0 none, 1 to 4 the section. */
    val state: Int
        get() = openSection

    /** The template activity hosting this screen. */
    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DashboardBinding.inflate(inflater).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            (requireActivity() as TemplateActivity).templateData["data"]?.let {
                if (it is ScreenResult21Model) screenResult = it
            }
            binding?.run {
                labelFour.text = screenResult.title ?: ""
                labelFive.text = screenResult.heading1 ?: ""
                labelSix.text = screenResult.heading2 ?: ""
                labelSeven.text = screenResult.heading3 ?: ""
                labelEight.text = screenResult.heading4 ?: ""
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun setState(state: Int) {
        openSection = state
    }

    /** Closes a section: its arrow turns back and its header keeps to one line. */
    fun collapseSection(section: View, header: TextView, arrow: View) {
        section.isSelected = false
        header.maxLines = 1
        arrow.startAnimation(Utils.rotateBy180(180f, 0f))
    }

    /** Opens a section: its arrow turns over and its header shows in full. */
    fun expandSection(section: View, header: TextView, arrow: View) {
        section.isSelected = true
        header.maxLines = Int.MAX_VALUE
        arrow.startAnimation(Utils.rotateBy180(0f, 180f))
    }
}

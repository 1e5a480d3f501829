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
 * The summary of the urgent/important sorting as cards: one card per quadrant, each opened or
 * closed by its header; [currentState] tells which card was opened last. The result
 * ([screenResult]) is saved to the goal's result_21 list from here.
 */
class ExpandableCardFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(ExpandableCardFragment::class.java)

    var binding: DashboardBinding? = null

    /** The sorting's result, as the previous screen left it in the template's data. */
    var screenResult = ScreenResult21Model()

    private var openCard = 0

    /** The card opened last: 0 none, 1 to 3 the card. */
    val currentState: Int
        get() = openCard

    val selectedTab: Int
        get() = openCard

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

    fun changeState(state: Int) {
        openCard = state
    }

    fun setState(state: Int) = changeState(state)

    fun selectTab(tab: Int) = changeState(tab)

    /** Closes a card: its arrow turns back and its heading keeps to one line. */
    fun collapseCard(card: View, heading: TextView, arrow: View) {
        card.isSelected = false
        heading.maxLines = 1
        arrow.startAnimation(Utils.rotateBy180(180f, 0f))
    }

    /** Opens a card: its arrow turns over and its heading shows in full. */
    fun expandCard(card: View, heading: TextView, arrow: View) {
        card.isSelected = true
        heading.maxLines = Int.MAX_VALUE
        arrow.startAnimation(Utils.rotateBy180(0f, 180f))
    }

    fun onCardCollapsed(card: View, heading: TextView, arrow: View) = collapseCard(card, heading, arrow)

    fun onCardExpanded(card: View, heading: TextView, arrow: View) = expandCard(card, heading, arrow)
}

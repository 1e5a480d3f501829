package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.AgeScreenBinding
import app.ui.callbacks.ClickActionListener
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.Screen136Model
import com.dorrino.b2b.utils.LogHelper

/**
 * The ranking screen of a template: the template's statements (its "list") show one at a time and
 * the user gives each a rank on the slider. The next button (ClickActionListener kind 6) records
 * the rank at [index]; after four statements it orders them and moves on.
 */
class RankingFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(RankingFragment::class.java)

    var binding: AgeScreenBinding? = null

    /** The ranks given so far, in the order of [models]. */
    val ranks = ArrayList<Int>()
    val models = ArrayList<Screen136Model>()

    /** The statement being ranked. */
    var index = 0

    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    /** The statements to rank, from the template's data. */
    private val statements: List<String>
        get() = (act.extras["list"] as? List<*>)?.filterIsInstance<String>().orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return AgeScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding?.run {
                progressBar.max = MAX_RANK
                nextButton.setOnClickListener(ClickActionListener(6, this@RankingFragment, this))
            }
            showNextItem()
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Shows the statement at [index] with the rank it already has (stepping back), else 0. */
    fun showNextItem() {
        val b = binding ?: return
        b.titleView.text = models.getOrNull(index)?.headingTxt ?: statements.getOrNull(index).orEmpty()
        b.progressBar.progress = ranks.getOrNull(index) ?: 0
    }

    /** Starts a new pass from the first statement. */
    fun resetItems() {
        index = 0
        showNextItem()
    }

    companion object {
        const val MAX_RANK = 10
    }
}

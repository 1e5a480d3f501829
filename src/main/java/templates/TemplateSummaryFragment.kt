package templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.journal.ui.CallbackAdapter
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The summary screen of a template: the user's answers (the template's data, one row an answer) and a done button. Done reports how many answers were summed up as the screen's result, which CallbackAdapter(this, 13) hands to the template before it moves on (or back to goals).
 */
class TemplateSummaryFragment : Fragment() {

    val logTag: String = LogHelper.makeLogTag(TemplateSummaryFragment::class.java)

    /** The template activity hosting this screen. */
    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    /** The screen's result once the user is done; null until then. */
    val resultLiveData = MutableLiveData<Int?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val scroll = ScrollView(context)
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        scroll.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val title = QuicksandTextView(context)
        title.text = act.getScreenTitle()
        column.addView(title)
        buildContent(column)
        return scroll
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val handler = CallbackAdapter(this, 13)
        resultLiveData.observe(viewLifecycleOwner, Observer { handler(it) })
    }

    /** Reports [result] as the screen's result; the template then moves on. */
    fun finishWith(result: Int) {
        act.showLoader(true)
        resultLiveData.value = result
    }

    private fun buildContent(column: LinearLayout) {
        val context = column.context
        val answers = act.templateData.filterValues { it is String || it is Number || it is Collection<*> }
        for ((key, value) in answers) {
            val row = QuicksandTextView(context)
            row.text = if (value is Collection<*>) "$key: ${value.joinToString()}" else "$key: $value"
            column.addView(row)
        }
        val done = QuicksandButton(context)
        done.text = getString(R.string.template_summary_done)
        done.setOnClickListener { finishWith(answers.size) }
        column.addView(done)
    }
}

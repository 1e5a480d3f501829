package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.gson.Gson
import com.google.gson.JsonElement
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One logged result of a goal, opened from the goal's log list: the result model the list put in
 * the template's "data" (any ScreenResult model) shown as rows, its date first, then every text
 * it holds. Back returns to the list.
 */
class GoalDataFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalDataFragment::class.java)

    var binding: ResultScreenBinding? = null

    val templateActivity: TemplateActivity get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ResultScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            templateActivity.getScreenTitle()?.let { screen.titleText.text = it }
            screen.backButton.setOnClickListener { templateActivity.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.visibility = View.GONE
            val model = templateActivity.templateData["data"] ?: return
            rowsOf(Gson().toJsonTree(model)).forEach { text ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = text })
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** The model's date (seconds) as "dd MMM yyyy", then its texts in field order. */
    private fun rowsOf(tree: JsonElement): List<String> {
        if (!tree.isJsonObject) return emptyList()
        val rows = ArrayList<String>()
        for ((key, value) in tree.asJsonObject.entrySet()) {
            when {
                key == "date" && value.isJsonPrimitive ->
                    rows.add(0, SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date(value.asLong * 1000)))
                value.isJsonArray -> value.asJsonArray.filter { it.isJsonPrimitive }.forEach { rows.add(it.asString) }
                value.isJsonPrimitive && value.asJsonPrimitive.isString -> rows.add(value.asString)
            }
        }
        return rows
    }
}

package screens

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.callbacks2.ClickDispatcher7
import app.ui.binding2.SearchScreenBinding
import app.ui.listeners2.ClickDispatcher2
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step (s29) where the user writes entries one by one: each submitted text becomes a
 * row and joins the template's "list"; the options menu (ClickDispatcher2 kind 1) offers editing,
 * which saves the changed text and closes the field. Back (ClickDispatcher7 kind 26) leaves or, on
 * a goal's first attempt, completes the goal step.
 */
class SearchFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(SearchFragment::class.java)

    var binding: SearchScreenBinding? = null

    /** How many times the entries were submitted on this screen. */
    var attempt = 0

    /** The entries written so far. */
    private val entries = ArrayList<String>()

    fun template(): TemplateActivity = requireActivity() as TemplateActivity

    /** The params of the template's current screen (s29_title, s29_error_input ...). */
    val params: HashMap<String, Any?>
        get() = HashMap<String, Any?>(template().templateModel?.template?.getOrNull(template().currentStep)?.params ?: hashMapOf<String, Any?>())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = SearchScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            screen.titleText.text = paramsMapToString(params["s29_title"])
            (template().templateData["list"] as? List<*>)?.forEach { addRow(it?.toString() ?: "") }
            screen.backButton.setOnClickListener(ClickDispatcher7(this, 26))
            screen.anchor.setOnClickListener(ClickDispatcher2(this, 1))
            screen.inputField.setOnEditorActionListener { _, actionId, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitField()
                    true
                } else false
            }
            screen.nextButton.setOnClickListener {
                attempt++
                template().templateData["list"] = ArrayList(entries)
                template().goToNextScreen()
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun submitField() {
        val query = binding?.inputField?.text?.toString() ?: ""
        if (query.isEmpty()) {
            Utils.showCustomToast(
                requireActivity(),
                if (params.containsKey("s29_error_input")) paramsMapToString(params["s29_error_input"]) else getString(R.string.s29_error_input)
            )
            return
        }
        onQuerySubmitted(query)
        updateSearch(query)
    }

    private fun addRow(text: String) {
        entries.add(text)
        binding?.listContainer?.addView(QuicksandTextView(requireContext()).apply { this.text = text })
    }

    /** A submitted entry: added as a row and to the template's list. */
    fun onQuerySubmitted(query: String) {
        addRow(query)
        template().templateData["list"] = ArrayList(entries)
    }

    /** Clears the field and scrolls to the newest entry. */
    fun updateSearch(query: String) {
        val screen = binding ?: return
        screen.inputField.setText("")
        screen.scrollView.post { screen.scrollView.fullScroll(View.FOCUS_DOWN) }
    }

    /** The edited text replaces the last entry. */
    fun saveText(text: String) {
        if (entries.isEmpty()) {
            onQuerySubmitted(text)
            return
        }
        entries[entries.size - 1] = text
        val rows = binding?.listContainer ?: return
        (rows.getChildAt(rows.childCount - 1) as? QuicksandTextView)?.text = text
        template().templateData["list"] = ArrayList(entries)
    }

    /** Hides the keyboard and clears the field. */
    fun closeSearch() {
        val field = binding?.inputField ?: return
        field.setText("")
        field.clearFocus()
        TemplateActivity.hideKeyboard(requireContext(), field)
    }
}

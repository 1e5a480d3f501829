package app.ui.listeners2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.binding2.SuggestionBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToList
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template screen on which the user answers a few prompts in their own words: a suggestion of
 * what to write is shown above the field, and each answer is kept with its heading (headingsList)
 * and type (typeList) for the screens that follow.
 */
class FeedbackInputFragment : BaseFragment() {
    val TAG: String = LogHelper.makeLogTag(FeedbackInputFragment::class.java)

    var binding: SuggestionBinding? = null

    /** What the user might write, from the screen's params. */
    val suggestions = ArrayList<String>()

    /** The headings of the prompts answered, in order. */
    val headingsList = ArrayList<String>()

    /** The user's answers, in the order of [headingsList]. */
    val typeList = ArrayList<String>()

    private val prompts = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return SuggestionBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val host = requireTemplateActivity()
            val screen = host.templateModel?.template?.getOrNull(host.currentStep)
            val slug = screen?.slug ?: ""
            val params = screen?.params ?: HashMap()
            suggestions.clear()
            suggestions.addAll(params["${slug}_suggestions"].paramsMapToList())
            prompts.clear()
            prompts.addAll(params["${slug}_headings"].paramsMapToList())
            binding?.run {
                customToolbar.heading.text = host.getScreenTitle()
                customToolbar.backButton.setOnClickListener { host.onBackPressedDispatcher.onBackPressed() }
                title.text = prompts.firstOrNull() ?: ""
                suggestionText.text = suggestions.firstOrNull() ?: ""
                inputField.setOnEditorActionListener { field, _, _ ->
                    val answer = field.text.toString().trim()
                    if (answer.isNotEmpty()) {
                        addAnswer(answer)
                        field.text = ""
                    }
                    true
                }
            }
        } catch (e: Exception) {
            LogHelper.e(TAG, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Keeps [answer] under the current prompt and shows the next prompt and suggestion. */
    private fun addAnswer(answer: String) {
        val index = typeList.size
        headingsList.add(prompts.getOrNull(index) ?: prompts.lastOrNull() ?: "")
        typeList.add(answer)
        binding?.run {
            val row = QuicksandTextView(requireContext())
            row.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            row.text = answer
            entries.addView(row)
            title.text = prompts.getOrNull(index + 1) ?: title.text
            suggestionText.text = suggestions.getOrNull(index + 1) ?: suggestions.firstOrNull() ?: ""
        }
    }

    fun requireTemplateActivity(): TemplateActivity = requireActivity() as TemplateActivity

    /** Keeps the answers with their headings in the template's data. */
    fun saveResponses() {
        val data = requireTemplateActivity().templateData
        data["headings"] = ArrayList(headingsList)
        data["list"] = ArrayList(typeList)
    }

    companion object {
        /** Gives [view] the background [drawableRes], as a focused field shows it. */
        @JvmStatic
        fun setFocusedBackground(drawableRes: Int, view: View, activity: Activity?) {
            activity ?: return
            view.background = ContextCompat.getDrawable(activity, drawableRes)
        }
    }
}

package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding2.ItemBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template screen on which the user writes (s29 feedback, s145 list): typed entries are added to
 * the user's list with the keyboard's Done key, and the written feedback is kept in the
 * template's data when submitted.
 */
class FeedbackFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(FeedbackFragment::class.java)

    var binding: ItemBinding? = null

    /** The screen's params (headings, error texts) from the template. */
    val params: HashMap<String, Any?> = HashMap()

    /** The entries the user added. */
    val userList = ArrayList<String>()

    /** The feedback the user submitted last. */
    var feedbackText: String = ""

    /** Set while a feedback is being submitted, so a second tap does not submit it again. */
    var isSubmitting = false

    private val host: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ItemBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = host.templateModel?.template?.getOrNull(host.currentStep)
            params.clear()
            screen?.params?.let { params.putAll(it) }
            val slug = screen?.slug ?: ""
            (host.templateData["${slug}_user_list"] as? ArrayList<*>)?.forEach { if (it is String) userList.add(it) }
            binding?.run {
                customToolbar.heading.text = host.getScreenTitle()
                customToolbar.backButton.setOnClickListener { host.onBackPressedDispatcher.onBackPressed() }
                title.text = params["${slug}_heading"].paramsMapToString()
                userList.forEach { addRow(it) }
                inputField.setOnEditorActionListener { field, _, _ ->
                    val text = field.text.toString().trim()
                    if (text.isNotEmpty() && text !in userList) {
                        userList.add(text)
                        addRow(text)
                    }
                    field.text = ""
                    true
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun addRow(item: String) {
        val container = binding?.container ?: return
        val row = QuicksandTextView(requireContext())
        row.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        row.text = item
        container.addView(row)
        onContentChanged()
    }

    /** The list grew: the body scrolls to its end so the newest entry shows. */
    fun onContentChanged() {
        binding?.scrollView?.post { binding?.scrollView?.fullScroll(View.FOCUS_DOWN) }
    }

    /** Keeps [text] as the screen's feedback in the template's data, and goes on. */
    fun submitFeedback(text: String) {
        if (isSubmitting) return
        isSubmitting = true
        binding?.inputField?.let { UiUtils.hideKeyboardFrom(requireContext(), it) }
        host.templateData["s29_feedback"] = text
        isSubmitting = false
        host.goToNextScreen()
    }

    /** Keeps the user's list in the template's data. */
    fun saveList() {
        host.templateData["list"] = ArrayList(userList)
    }

    fun saveUserList() = saveList()
}

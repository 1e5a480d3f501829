/*
 * Reads the current step's params under fixed s18_ keys instead of the screen's slug. It fills the
 * field from an earlier answer and checks the answer on submit before writing to templateData and
 * advancing.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.FormScreenBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString

/**
 * The s18 template form: one question (from the screen's params) and the user's answer. An empty
 * answer shows the screen's error text; a given one is kept as the user's data and the template
 * goes on.
 */
class FormFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(FormFragment::class.java)

    var binding: FormScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FormScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val host = requireActivity() as TemplateActivity
            val params = host.templateModel?.template?.getOrNull(host.currentStep)?.params ?: HashMap()
            binding?.run {
                title.text = params["s18_heading"].paramsMapToString()
                (host.templateData["s18_user_data"] as? String)?.let { editText.setText(it) }
                submitButton.setOnClickListener {
                    // Trimming first makes a blank answer such as "   " count as empty.
                    val text = editText.text?.toString()?.trim()
                    if (text.isNullOrEmpty()) {
                        val error = params["s18_error"].paramsMapToString()
                        // Falls back to the app's required-field text when the params carry no
                        // error text.
                        Utils.showCustomToast(requireActivity(), error.ifEmpty { getString(R.string.REQUIRED_FIELD_ERROR) })
                    } else {
                        // The answer goes into "list" as a one-item list and also into
                        // s18_user_data, which fills this form on return.
                        host.templateData["list"] = arrayListOf(text)
                        host.templateData["s18_user_data"] = text
                        host.goToNextScreen()
                    }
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
}

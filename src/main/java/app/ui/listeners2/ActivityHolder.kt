package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.ResultActionBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper

/**
 * The result screen of the result_15 templates: once the goal's latest log arrives, the logged
 * result is shown and kept in the template's data; the action button moves the template on.
 */
class ActivityHolder : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(ActivityHolder::class.java)

    var binding: ResultActionBinding? = null

    /** The template activity hosting this screen. */
    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ResultActionBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding?.run {
                title.text = act.getScreenTitle()
                actionButton.setOnClickListener { act.goToNextScreen() }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Shows the result logged for [goalId] and keeps it in the template's data. */
    fun showResult15(goalId: String, result: Any?) {
        result ?: return
        act.templateData["result_15"] = result
        act.templateData["${goalId}_result_15"] = result
        binding?.body?.text = result.toString()
    }
}

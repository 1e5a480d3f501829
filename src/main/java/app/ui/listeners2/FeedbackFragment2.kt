package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsHelper
import app.tracker.view.ActionClickListener
import app.tracker.view.DispatchClickListener
import app.ui.binding2.QuestionCardBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper

/**
 * The s32 template screen that asks whether the activity helped: yes and no go through the
 * tracker's feedback handlers, which count the answer and send it with [sendFeedback].
 */
class FeedbackFragment2 : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(FeedbackFragment2::class.java)

    var binding: QuestionCardBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return QuestionCardBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val host = requireActivity() as TemplateActivity
            val bundle = Bundle().apply { putString("activity", host.templateModel?.label) }
            binding?.run {
                optionsRow.title.text = host.getScreenTitle()
                counter.visibility = View.GONE
                yesButton.setOnClickListener(DispatchClickListener(host, this@FeedbackFragment2, bundle, 4))
                noButton.setOnClickListener(ActionClickListener(host, this@FeedbackFragment2, bundle, 5))
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Sends the user's answer ([type], positive or negative) with its [score], and keeps it with the template. */
    fun sendFeedback(score: Int, type: String) {
        val host = activity as? TemplateActivity ?: return
        val bundle = Bundle().apply {
            putString("activity", host.templateModel?.label)
            putString("feedback", type)
            putInt("score", score)
        }
        AnalyticsHelper.logEvent("activity_feedback", bundle)
        host.templateData["feedback"] = type
        host.templateData["feedback_score"] = score
    }
}

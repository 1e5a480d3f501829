package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ui.binding2.LoadingBinding
import app.ui.binding2.SubtitleCueSource
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * A template step with the header's options menu (ClickDispatcher2 kind 0): the step's title as
 * its hint, and continue to the next screen.
 */
class MenuFragment : BaseFragment() {

    val logTag: String = LogHelper.makeLogTag(MenuFragment::class.java)

    var binding: LoadingBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LoadingBinding.inflateUpload(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.actionText.text = paramsMapToString(params["title"])
            val header = screen.header as SubtitleCueSource
            (header.timestamps as ImageView).setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            (header.menuButton as ImageView).setOnClickListener(ClickDispatcher2(this, 0))
            screen.messageText.visibility = View.GONE
            screen.titleText.setOnClickListener { activity.goToNextScreen() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    /**
     * Keeps the step reached under the screen's id in the template's values, so the template
     * resumes at this screen after the notes history (ListenerDispatcher's menu branch).
     */
    fun saveProgress() {
        val activity = activity as? TemplateActivity ?: return
        activity.templateData["${activity.currentSlug()}_step"] = activity.currentStep
    }

    /** Shows the step's title as the hint again, as when the screen was opened. */
    fun resetInput() {
        val activity = activity as? TemplateActivity ?: return
        val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: return
        binding?.actionText?.text = paramsMapToString(params["title"])
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}

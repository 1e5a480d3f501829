package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.TaggedClickListener
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step whose action (its continue button, TaggedClickListener kind 11) is handed to the
 * screen that hosts it through [listener]; without a listener the tap does nothing. Shows the
 * step's title and texts (its "content").
 */
class ScreenHostFragment : BaseFragment() {

    /** What the hosting screen does when this step's action is tapped. */
    fun interface Listener {
        fun onActionClick()
    }

    val logTag = LogHelper.makeLogTag(ScreenHostFragment::class.java)

    var binding: ResultScreenBinding? = null

    /** Set by the hosting screen. */
    var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ResultScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"])
            val texts = params["content"] as? List<*> ?: listOfNotNull(params["description"])
            texts.forEach { text ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = paramsMapToString(text) })
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener(TaggedClickListener(this, 11))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}

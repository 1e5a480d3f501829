package app.templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import app.callbacks5.CallbackDispatcher
import app.ui.binding2.ItemMenuBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step that shows the step's details: its title and texts ("content", else
 * "description"). The options icon's menu has info, which opens the template's past results
 * (CallbackDispatcher); continue goes to the next screen.
 */
class TemplateDetailFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(TemplateDetailFragment::class.java)

    var binding: ItemMenuBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ItemMenuBinding.inflate(inflater, container, false)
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
            screen.continueButton.setOnClickListener { activity.goToNextScreen() }
            screen.cueMap.setOnClickListener { anchor ->
                PopupMenu(requireContext(), anchor).apply {
                    menu.add(0, INFO_ITEM_ID, 0, R.string.template_detail_info)
                    setOnMenuItemClickListener(CallbackDispatcher(this@TemplateDetailFragment, MENU_BRANCH))
                }.show()
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        /** The menu's info item, the id CallbackDispatcher answers. */
        private const val INFO_ITEM_ID = 2131361984

        /** CallbackDispatcher's menu branch for this screen (its last, the detail screen's). */
        private const val MENU_BRANCH = 8
    }
}

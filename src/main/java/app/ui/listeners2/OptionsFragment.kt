package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import app.callbacks.CallbackDispatcher
import app.ui.binding2.ItemMenuBinding
import com.dorrino.b2b.R
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step with help: the step's title and texts; the options icon's menu has help, which opens HelpFragment (CallbackDispatcher); continue goes to the next screen.
 */
class OptionsFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(OptionsFragment::class.java)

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
            // A currentStep outside the template, or a missing model, gives a null screen model
            // and so empty params.
            val screenModel = activity.templateModel?.template?.getOrNull(activity.currentStep)
            val params = screenModel?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"])
            // A "content" list gives one text view per entry; without it, a "description" gives
            // one view, and with neither nothing is added. For example, content of three strings
            // gives three views and any description is ignored.
            val texts = params["content"] as? List<*> ?: listOfNotNull(params["description"])
            texts.forEach { text ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = paramsMapToString(text) })
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener { activity.goToNextScreen() }
            // A new popup is built on each tap of cueMap, anchored to the tapped view.
            screen.cueMap.setOnClickListener { anchor ->
                PopupMenu(requireContext(), anchor).apply {
                    // The help item is added with group 0, the helpOption id and order 0; the
                    // dispatcher tells items apart by that id.
                    menu.add(0, R.id.helpOption, 0, "Help")
                    // A new CallbackDispatcher of kind 0 handles each tap, and its answer is
                    // returned as whether the menu item was handled.
                    setOnMenuItemClickListener { item -> CallbackDispatcher(this@OptionsFragment, 0).onMenuItemClick(item) }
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
}

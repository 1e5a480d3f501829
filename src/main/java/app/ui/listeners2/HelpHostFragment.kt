/*
 * Shows a template step with an options menu. onViewCreated reads the current step's params, adds
 * the title and one row per content text, then wires back, the menu icon and continue. The menu is
 * built anew on each tap and routes its item clicks to ResultCallbackRouter. The binding lives
 * between onCreateView and onDestroyView.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import app.adapters.ResultCallbackRouter
import app.ui.binding2.ItemMenuBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step with the step options menu: its help item opens the step's help
 * (ResultCallbackRouter kind 4, HelpFragment). Shows the step's title and texts (its "content");
 * continue moves on.
 */
class HelpHostFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(HelpHostFragment::class.java)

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
            // An out-of-range step or missing template gives empty params, so the title and rows
            // are filled from nothing rather than throwing.
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"])
            // Rows come from the "content" list when it is a list, else from the single
            // "description" value, else none. Example: content [a, b] gives two rows.
            val texts = params["content"] as? List<*> ?: listOfNotNull(params["description"])
            texts.forEach { text ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = paramsMapToString(text) })
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            // Each tap creates a fresh PopupMenu anchored to the tapped view, so no menu state
            // carries over between taps.
            screen.cueMap.setOnClickListener { anchor ->
                val popupMenu = PopupMenu(requireContext(), anchor)
                popupMenu.menuInflater.inflate(R.menu.menu_session_options, popupMenu.menu)
                // Item clicks go to ResultCallbackRouter with this fragment and kind 4; this
                // screen handles no item itself.
                popupMenu.setOnMenuItemClickListener(ResultCallbackRouter(this, 4))
                popupMenu.show()
            }
            // Continue moves to the activity's next screen without checking anything on this
            // screen.
            screen.continueButton.setOnClickListener { activity.goToNextScreen() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the binding holds no views after they are destroyed.
        binding = null
        super.onDestroyView()
    }
}

/*
 * Reads the current step's params by currentStep, as the other template steps do, and shows the
 * title plus the "content" texts or, failing those, the "description". A missing model or step
 * gives an empty map and a screen with no rows. Each tap on the options icon builds a fresh
 * PopupMenu anchored on the tapped view, inflates popup_menu_options into it and routes item
 * clicks to SwitchCallback with kind 9. Back uses the back dispatcher and continue calls
 * goToNextScreen.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import app.carousel.SwitchCallback
import app.ui.binding2.ItemMenuBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step with the options menu (popup_menu_options): its menu_template item opens the
 * goal entries step (SwitchCallback kind 9, GoalsRevampFragment2). Shows the step's title and
 * texts (its "content"); continue moves on.
 */
class RevampScreenFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(RevampScreenFragment::class.java)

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
            // A "content" that is not a List falls back to the description, and listOfNotNull
            // drops a missing one.
            val texts = params["content"] as? List<*> ?: listOfNotNull(params["description"])
            texts.forEach { text ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = paramsMapToString(text) })
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.cueMap.setOnClickListener { anchor ->
                val popupMenu = PopupMenu(requireContext(), anchor)
                popupMenu.menuInflater.inflate(R.menu.popup_menu_options, popupMenu.menu)
                // The item listener is set before show so that the first tap on an item is
                // handled.
                popupMenu.setOnMenuItemClickListener(SwitchCallback(this, 9))
                popupMenu.show()
            }
            screen.continueButton.setOnClickListener { activity.goToNextScreen() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}

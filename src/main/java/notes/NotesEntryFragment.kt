/*
 * onCreateView inflates ItemMenuBinding and keeps it, onViewCreated fills it from the hosting
 * TemplateActivity's current step params and wires the buttons, and onDestroyView drops it. All
 * setup runs inside one try, so a failure is logged and the rest of the screen is left unset.
 */
package notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.ClickDispatcher2
import app.ui.binding2.ItemMenuBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step with notes: the step's title and texts; the options icon's menu has notes, which
 * opens the notes list (ClickDispatcher2 kind 25, then ListenerDispatcher kind 8); continue goes
 * to the next screen.
 */
class NotesEntryFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(NotesEntryFragment::class.java)

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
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
            // Throws ClassCastException when the host is another activity; the catch below logs
            // it.
            val activity = activity as TemplateActivity
            // getOrNull turns a step index out of range into null, so the params fall back to an
            // empty map.
            val screenModel = activity.templateModel?.template?.getOrNull(activity.currentStep)
            val params = screenModel?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"])
            // A "content" list is used as is; otherwise a single "description" becomes a one-item
            // list, and neither gives an empty list and no text views. For example, params
            // {"description": "Hi"} add one text view.
            val texts = params["content"] as? List<*> ?: listOfNotNull(params["description"])
            texts.forEach { text ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = paramsMapToString(text) })
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener { activity.goToNextScreen() }
            screen.cueMap.setOnClickListener(ClickDispatcher2(this, 25))
        } catch (e: Exception) {
            // A failure stops the remaining steps, so an exception while adding texts leaves the
            // buttons without click listeners.
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment keeps no reference to the destroyed view's binding.
        binding = null
        super.onDestroyView()
    }
}

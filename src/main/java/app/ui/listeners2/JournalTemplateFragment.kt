/*
 * Fills the screen once in onViewCreated from state that earlier steps left on the host activity;
 * the binding lives from onCreateView until onDestroyView, and everything else is wired as click
 * listeners.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.subscription.hold.SwitchClickListener
import app.ui.binding2.ItemMenuBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.Screen136Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The journal page of a ranking template (model 136): the items the user ranked highest (the
 * template's "model_136_list") as rows to write about. Its menu (SwitchClickListener kind 20) has
 * done, which shows the closing content; continue goes to the next screen.
 */
class JournalTemplateFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(JournalTemplateFragment::class.java)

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
            // A host that is not a TemplateActivity throws here, and the catch below logs it,
            // leaving the screen unwired.
            val activity = activity as TemplateActivity
            // Without a screen title, the layout's own title text stays.
            activity.getScreenTitle()?.let { screen.titleText.text = it }
            (activity.templateData["model_136_list"] as? List<*>)?.filterIsInstance<Screen136Model>()?.forEach { model ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { text = model.headingTxt })
            }
            // Goes through the dispatcher so registered back callbacks run before the default back
            // handling.
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.menuButton.setOnClickListener(SwitchClickListener(this, 20))
            screen.continueButton.setOnClickListener { activity.goToNextScreen() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        // Drops the views so the fragment holds none after its view is destroyed.
        binding = null
        super.onDestroyView()
    }
}

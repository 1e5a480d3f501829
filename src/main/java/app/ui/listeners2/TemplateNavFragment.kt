/*
 * Fills a shared result-screen layout with the template activity's screen title and its model's
 * activity description, then hands back and continue taps to the two kind-24 dispatchers, which
 * receive this fragment. The binding lives from onCreateView to onDestroyView, and onViewCreated
 * only builds the screen while it is set.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.ClickDispatcher3
import app.callbacks2.DispatchClickListener
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template's introduction step: the template's title and description, with next (the template's
 * next screen, DispatchClickListener kind 24) and back (ClickDispatcher3 kind 24).
 */
class TemplateNavFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(TemplateNavFragment::class.java)

    var binding: ResultScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ResultScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            // A host that is not a TemplateActivity throws here; the catch below logs it and
            // leaves both buttons without listeners.
            val activity = activity as TemplateActivity
            // A null title keeps whatever text the layout already has.
            activity.getScreenTitle()?.let { screen.titleText.text = it }
            // A null description adds no row.
            activity.templateModel?.activityDescription?.let { description ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { text = description })
            }
            screen.backButton.setOnClickListener(ClickDispatcher3(this, 24))
            screen.continueButton.setOnClickListener(DispatchClickListener(this, 24))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        // Dropped so the fragment does not hold on to the destroyed view tree.
        binding = null
        super.onDestroyView()
    }
}

/*
 * Fills a result screen with the title from getScreenTitle and one row per selected item, each
 * rendered through paramsMapToString. The items come from params "list" when that is a collection,
 * otherwise from "s109_t13_list", and otherwise nothing, so a missing key gives an empty screen
 * instead of an error. Back goes through the back dispatcher, and continue hands this fragment to
 * SwitchClickListener2 with kind 20.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.SwitchClickListener2
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The last step of the s109 selection (GoalSubmitListener): the items the user selected (the
 * template's "list", or "s109_t13_list" for the goals that keep them apart) as rows; done
 * (SwitchClickListener2 kind 20) ends the template.
 */
class Result8Controller : BaseFragment() {

    val logTag = LogHelper.makeLogTag(Result8Controller::class.java)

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
            // leaves the screen blank.
            val activity = activity as TemplateActivity
            screen.titleText.text = activity.getScreenTitle()
            // Each step falls through on a failed cast too, so a "list" holding a String moves on
            // to "s109_t13_list".
            val items = activity.params["list"] as? Collection<*> ?: activity.params["s109_t13_list"] as? Collection<*> ?: emptyList<Any?>()
            items.forEach { item ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { text = paramsMapToString(item) })
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener(SwitchClickListener2(this, 20))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}

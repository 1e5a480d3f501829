/*
 * Lists the current step's "list" options as rows inflated into navigationBinding. Each row gets
 * an ActionClickListener with kind 8, the fragment and the row's own binding, and that listener
 * works with selectedIndex, which is shared state. Continue reads selectedIndex to decide what
 * goes into templateData "selected_row", then moves on whether or not anything was chosen.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.RowSelectionBinding
import app.ui.callbacks2.ActionClickListener
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * A template step that lists the step's options ("list") as rows; tapping a row highlights it
 * (ActionClickListener kind 8) and continue keeps the chosen option ("selected_row").
 */
class RowSelectionFragment : BaseFragment() {

    val logTag: String = LogHelper.makeLogTag(RowSelectionFragment::class.java)

    var drawerBinding: RowSelectionBinding? = null

    /** The highlighted row's position; 5 while none was picked (the click then restyles no earlier row). */
    var selectedIndex: Int = 5

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RowSelectionBinding.inflate(inflater, container, false).also { drawerBinding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = drawerBinding ?: return
            val activity = activity as TemplateActivity
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"])
            val options = params["list"] as? List<*> ?: emptyList<Any?>()
            options.forEach { option ->
                val row = RowSelectionBinding.inflateRow(layoutInflater, screen.navigationBinding)
                row.titleText.text = paramsMapToString(option)
                row.root.setOnClickListener(ActionClickListener(8, this, row))
                screen.navigationBinding.addView(row.root)
            }
            screen.continueButton.setOnClickListener {
                // For example, with three options and selectedIndex still 5, getOrNull returns
                // null and nothing is stored.
                val chosen = options.getOrNull(selectedIndex)
                // Index 5 counts as no choice whatever the list length, so with six or more
                // options the sixth is never written.
                if (selectedIndex != 5 && chosen != null) {
                    // Overwrites any earlier choice; when nothing is chosen, an older
                    // "selected_row" stays as it was.
                    activity.templateData["selected_row"] = paramsMapToString(chosen)
                }
                // Runs on every tap, including when no row was chosen.
                activity.goToNextScreen()
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        drawerBinding = null
        super.onDestroyView()
    }
}

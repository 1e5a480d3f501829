/*
 * Shows the s113 step: a title and one checkbox row per s113_list entry, read from a copy of the
 * current step's params. Each row toggles its label in a set that is also handed to
 * ResultClickListener on continue, so the button sees the ticks as they stand. Back goes through
 * ClickDispatcher with this fragment and the activity.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.ClickDispatcher
import app.ui.binding2.ProgressBinding2
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import kotlin.jvm.internal.Ref

/**
 * A template step (s113) where the user ticks one or two of the screen's options; continue
 * (ResultClickListener) checks the count and hands the picks on, back is ClickDispatcher kind 7.
 */
class ParamsFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(ParamsFragment::class.java)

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
            val activity = activity as TemplateActivity
            // A currentStep outside the template or a missing model gives an empty map, so title
            // and list are blank.
            val params = HashMap<String, Any?>(activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any?>())
            screen.titleText.text = paramsMapToString(params["s113_title"])
            // Created fresh on each view creation, so ticks do not outlive the view.
            val selected = Ref.ObjectRef<HashSet<String>>().apply { element = HashSet() }
            (params["s113_list"] as? List<*>)?.forEach { option ->
                val label = paramsMapToString(option)
                val row = ProgressBinding2.inflate(layoutInflater, screen.listContainer, false)
                row.labelText.text = label
                // Every row starts unchecked, matching the empty set.
                row.checkIcon.setImageResource(R.drawable.d_checkbox_unchecked)
                row.root.setOnClickListener {
                    // remove returns true only if the label was ticked, so it both tests and
                    // unticks: a first tap on "A" adds it, a second removes it. Rows with equal
                    // labels share one entry.
                    if (selected.element.remove(label)) {
                        row.checkIcon.setImageResource(R.drawable.d_checkbox_unchecked)
                    } else {
                        selected.element.add(label)
                        row.checkIcon.setImageResource(R.drawable.d_checkbox_checked_orange)
                    }
                }
                screen.listContainer.addView(row.root)
            }
            screen.backButton.setOnClickListener(ClickDispatcher(7, this, activity))
            // The listener gets the live set and the params, not a snapshot taken now.
            screen.continueButton.setOnClickListener(ResultClickListener(selected, params, this, activity))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}

/*
 * Fills in one template step from the current step's params and wires its next button.
 * onCreateView builds the views through ItemInputBinding and keeps the binding, onViewCreated sets
 * the title and button texts, and onDestroyView drops the binding so the view tree is not held
 * after the view is gone.
 */
package app.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.callbacks.ActionClickListener
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * A template step (s10-b) where the user writes a longer answer; next (ActionClickListener kind 4)
 * stores it in the template's list and under "s10b_user_data" and closes the template.
 */
class ItemInputFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(ItemInputFragment::class.java)

    var binding: ItemInputBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ItemInputBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Returns quietly when onCreateView did not build the view; any other failure below,
            // such as a host that is not a TemplateActivity, is caught and logged, leaving the
            // step partly set.
            val screen = binding ?: return
            val activity = requireActivity() as TemplateActivity
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params
            screen.titleText.text = paramsMapToString(params?.get("title"))
            screen.nextButton.text = paramsMapToString(params?.get("cta"))
            screen.nextButton.setOnClickListener(ActionClickListener(4, this, activity))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}

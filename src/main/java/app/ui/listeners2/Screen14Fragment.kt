package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.SwitchClickListener2
import app.dashboard.callbacks.ClickDispatcher
import app.ui.binding2.ItemMenuBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult14Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step (s14) that records a result 14 on the template's goal: the template's "list" as
 * rows; continue (dashboard ClickDispatcher kind 2) adds the result to the goal's result_14 list
 * and moves on; the header menu (SwitchClickListener2 kind 16) can skip to the subscription step.
 */
class Screen14Fragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(Screen14Fragment::class.java)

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
            activity.getScreenTitle()?.let { screen.titleText.text = it }
            (activity.templateData["list"] as? List<*>)?.forEach { text ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = text?.toString() })
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.header.menuButton.setOnClickListener(SwitchClickListener2(this, 16))
            screen.continueButton.setOnClickListener { button ->
                ClickDispatcher(this, activity, ScreenResult14Model(Utils.getTimeInSeconds()), 2).onClick(button)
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

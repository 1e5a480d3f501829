package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dashboard.callbacks.ClickDispatcher
import app.ui.binding2.Screen17Binding
import app.ui.binding2.Screen17ScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * A template step (s17) that lists the sections the user can open (the screen's "s17_sections";
 * a tap opens one, MultiClickListener kind 1), with a note field whose text the menu (dashboard
 * ClickDispatcher kind 4) keeps as the step's answer before its actions.
 */
class Screen17Fragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(Screen17Fragment::class.java)

    var binding: Screen17ScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = Screen17ScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["s17_title"])
            (params["s17_sections"] as? List<*>)?.forEach { section ->
                val row = Screen17Binding.inflate(layoutInflater, screen.sectionsContainer, false)
                row.keyText.text = paramsMapToString(section)
                row.input.visibility = View.GONE
                row.root.setOnClickListener(MultiClickListener(activity, this, row, 1))
                screen.sectionsContainer.addView(row.root)
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            // The menu reads the note through a binding of the note field.
            val note = Screen17Binding(screen.root, screen.titleText, screen.editText)
            screen.menuButton.setOnClickListener(ClickDispatcher(activity, note, this, 4))
            screen.continueButton.setOnClickListener {
                activity.screenData["s17_user_data"] = screen.editText.text?.toString() ?: ""
                activity.goToNextScreen()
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

package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.DispatchClickListener
import app.recycler.ClickHandler
import app.ui.binding2.GoalDetailsBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * A template step where the user writes three entries one after the other: each text added from
 * the input (ClickHandler kind 4, submitDescription) fills the next empty entry. Continue
 * (DispatchClickListener kind 25) needs all three and hands them on as the template's list.
 */
class GoalDetailsFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalDetailsFragment::class.java)

    var binding: GoalDetailsBinding? = null

    /** The step's text for missing entries; "" uses the default text. */
    var emptyInputMessage = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = GoalDetailsBinding.inflate(inflater, container, false)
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
            emptyInputMessage = paramsMapToString(params["error"])
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.addButton.setOnClickListener(ClickHandler(screen.descriptionInput, this, screen.addButton, 4))
            screen.continueButton.setOnClickListener(DispatchClickListener(this, 25))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Puts the input's text in the next empty entry; the add button comes back while one is left. */
    fun submitDescription() {
        val screen = binding ?: return
        val text = screen.descriptionInput.text?.toString()?.trim() ?: ""
        val entries = listOf(screen.firstEntry, screen.secondEntry, screen.thirdEntry)
        entries.firstOrNull { it.text.isNullOrBlank() }?.text = text
        screen.descriptionInput.setText("")
        screen.addButton.visibility = if (entries.any { it.text.isNullOrBlank() }) View.VISIBLE else View.GONE
    }
}

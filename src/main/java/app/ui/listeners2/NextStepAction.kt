package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.callbacks2.ClickDispatcher3
import app.callbacks2.DashboardCallback
import app.callbacks2.DispatchingClickListener2
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ItemMenuBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult4Model
import com.dorrino.b2b.utils.LogHelper

/**
 * A template step where the user writes one text (ScreenResult4Model): the field, the options
 * menu (ClickDispatcher3 kind 19) and next. When the template logs under a goal, the goal's latest
 * log is fetched first (awaitingResult, DashboardCallback kind 4) so an earlier text of this step
 * is shown for editing; next saves the text as the goal's log and moves the template on.
 */
class NextStepAction : BaseFragment() {

    val logTag = LogHelper.makeLogTag(NextStepAction::class.java)

    var binding: ItemMenuBinding? = null

    /** The text field, added to the screen's rows. */
    private var input: EditText? = null

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    /** Set while the goal's latest log is awaited. */
    var awaitingResult = false

    /** The date of the log being edited; a new log when none was found. */
    private var logDate: Long = System.currentTimeMillis() / 1000

    private val goalsViewModel by createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ItemMenuBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            act.getScreenTitle()?.let { screen.titleText.text = it }
            val field = EditText(requireContext())
            (act.templateData["text"] as? String)?.let { field.setText(it) }
            screen.listContainer.addView(field)
            input = field
            screen.backButton.setOnClickListener(DispatchingClickListener2(this, 25))
            screen.cueMap.setOnClickListener(ClickDispatcher3(this, 19))
            screen.continueButton.setOnClickListener { next() }
            val label = act.templateModel?.label ?: return
            awaitingResult = true
            goalsViewModel.latestLogEvent.observe(viewLifecycleOwner, Observer(DashboardCallback(4, this, label)::invoke))
            goalsViewModel.fetchLatestGoalLogEntry(label, true)
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        goalsViewModel.latestLogEvent.removeObservers(viewLifecycleOwner)
        binding = null
        input = null
        super.onDestroyView()
    }

    /** The goal's latest log of this step: its text is shown for editing and its date kept. */
    fun onResult(domainKey: String, result: ScreenResult4Model) {
        logDate = result.date
        result.text?.let { input?.setText(it) }
        act.templateData[domainKey] = result
    }

    /** Forgets the text and the log being edited, before the template jumps to another step. */
    fun resetState() {
        awaitingResult = false
        logDate = System.currentTimeMillis() / 1000
        input?.setText("")
        act.templateData.remove("text")
    }

    /** The template moved to another step: the typed text is kept for when the user comes back. */
    fun onStepChanged() {
        act.templateData["text"] = input?.text?.toString() ?: ""
    }

    /** A step was completed: nothing is awaited any more. */
    fun onStepCompleted() {
        awaitingResult = false
    }

    private fun next() {
        val text = input?.text?.toString() ?: ""
        act.templateData["text"] = text
        act.templateModel?.label?.let { label ->
            goalsViewModel.addGoalLog(hashMapOf<String, Any>("date" to logDate, "text" to text), label)
        }
        act.goToNextScreen()
    }
}

package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.dashboard.callbacks.SwitchActionCallback
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult8Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template's editable list result (ScreenResult8Model: the template's "list" and the
 * "userAdded" items). The goal is fetched (GoalResultObserver); a goal with earlier logs gives its
 * latest one first (resultPending, SwitchActionCallback kind 1) whose date the result keeps. Edit
 * (ClickDispatcher3) opens the template's screens again.
 */
class TemplateEditFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(TemplateEditFragment::class.java)

    var binding: ResultScreenBinding? = null

    /** Observer of the day count after a log was removed. */
    class CallbackObserver(private val callback: (Any?) -> Any?) : Observer<Int?> {
        override fun onChanged(value: Int?) {
            callback(value)
        }
    }

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    val viewModel: Lazy<FirestoreGoalsViewModel> = createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /** Set while the goal's latest log is awaited. */
    var resultPending = false

    /** Set while the goal is fetched again before saving. */
    var goalFetchPending = false

    private fun texts(key: String): ArrayList<String> =
        ArrayList((act.templateData[key] as? List<*>)?.map { it?.toString() ?: "" } ?: emptyList())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ResultScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            act.getScreenTitle()?.let { screen.titleText.text = it }
            texts("list").forEach { text -> screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = text }) }
            screen.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener { save() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        viewModel.value.goalResultEvent.removeObservers(viewLifecycleOwner)
        viewModel.value.latestLogEvent.removeObservers(viewLifecycleOwner)
        binding = null
        super.onDestroyView()
    }

    private fun save() {
        val label = act.templateModel?.label
        if (label == null) {
            act.finishTemplate()
            return
        }
        val model = viewModel.value
        // A latest log arrives only when the goal already holds result_8 logs.
        resultPending = true
        model.latestLogEvent.observe(viewLifecycleOwner, Observer(SwitchActionCallback(1, this, label)::invoke))
        model.goalResultEvent.observe(viewLifecycleOwner, Observer(GoalResultObserver(0, this, label, model)::invoke))
        model.fetchIndividualGoal(label)
    }

    /** Saves the list as the goal's log [result] and ends the template. */
    fun saveResult(goalId: String, result: ScreenResult8Model) {
        goalFetchPending = false
        result.list = texts("list")
        result.userAdded = texts("userAdded")
        viewModel.value.addGoalLog(hashMapOf<String, Any>("date" to result.date, "list" to result.list, "userAdded" to result.userAdded), goalId)
        act.finishTemplate()
    }

    /** The latest log arrived: the result is saved under its date. */
    fun handleResult(resultKey: String, latest: ScreenResult8Model) = saveResult(resultKey, ScreenResult8Model(latest.date))
}

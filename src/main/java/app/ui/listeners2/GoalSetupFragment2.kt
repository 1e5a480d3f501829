package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.callbacks2.TaggedClickListener
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ResultScreenBinding
import app.ui.util.DynamicScreenCallback
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult2Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import unnamed.DispatchLambda

/**
 * A template's goal setup result (ScreenResult2Model): the items the template collected (its
 * "list", and "userAdded" for the ones the user wrote) shown as rows. Done saves them under the
 * template's goal: the goal is fetched (DynamicScreenCallback kind 3); a goal already logging
 * result_2 entries first gives its latest log (resultPending, DispatchLambda kind 5) whose date the
 * result takes. Back leaves the setup (TaggedClickListener kind 14).
 */
class GoalSetupFragment2 : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalSetupFragment2::class.java)

    var binding: ResultScreenBinding? = null

    /** Observer of the day count, the step after a log was removed. */
    class GoalsObserver(private val onCount: (Int?) -> Unit) : Observer<Int?> {
        override fun onChanged(value: Int?) = onCount(value)
    }

    fun templateActivity(): TemplateActivity = requireActivity() as TemplateActivity

    val hostActivity: TemplateActivity get() = templateActivity()

    /** Set while the goal's latest log is awaited before saving. */
    var resultPending = false

    val viewModelDelegate: Lazy<FirestoreGoalsViewModel> = createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    fun getViewModel(): FirestoreGoalsViewModel = viewModelDelegate.value

    private fun listOf(key: String): ArrayList<String> =
        ArrayList((templateActivity().templateData[key] as? List<*>)?.map { it?.toString() ?: "" } ?: emptyList())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ResultScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            templateActivity().getScreenTitle()?.let { screen.titleText.text = it }
            listOf("list").forEach { text -> screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = text }) }
            screen.backButton.setOnClickListener(TaggedClickListener(this, 14))
            screen.continueButton.setOnClickListener { save() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        getViewModel().goalResultEvent.removeObservers(viewLifecycleOwner)
        getViewModel().latestLogEvent.removeObservers(viewLifecycleOwner)
        binding = null
        super.onDestroyView()
    }

    private fun save() {
        val label = templateActivity().templateModel?.label
        if (label == null) {
            templateActivity().finishTemplate()
            return
        }
        val model = getViewModel()
        model.latestLogEvent.observe(viewLifecycleOwner, Observer(DispatchLambda(5, this, label)::invoke))
        model.goalResultEvent.observe(viewLifecycleOwner, Observer(DynamicScreenCallback(this, model, label, 3)::invoke))
        model.fetchIndividualGoal(label)
    }

    /** Saves the collected items as the goal's log [result] (its date kept) and ends the template. */
    fun saveResult(tag: String, result: ScreenResult2Model) {
        result.list = listOf("list")
        result.userAdded = listOf("userAdded")
        getViewModel().addGoalLog(hashMapOf<String, Any>("date" to result.date, "list" to result.list, "userAdded" to result.userAdded), tag)
        templateActivity().finishTemplate()
    }

    /** The latest log arrived: the result is saved under its date. */
    fun handleResult(resultKey: String, latest: ScreenResult2Model) = saveResult(resultKey, ScreenResult2Model(latest.date))
}

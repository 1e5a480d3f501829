package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ResultScreenBinding
import app.ui.callbacks2.SingleUseEventHandler
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult7Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Shows the goal's latest result of this template (ScreenResult7Model: headings with their items)
 * when the template is opened to look back: the latest log is fetched (shouldShowResult,
 * SingleUseEventHandler) and shown as rows, heading then items. Continue moves on.
 */
class GoalFragmentPresenter : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalFragmentPresenter::class.java)

    var binding: ResultScreenBinding? = null

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    val viewModel: Lazy<FirestoreGoalsViewModel> = createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /** Set while the latest result is awaited; cleared once shown. */
    var shouldShowResult = false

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
            screen.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener { act.goToNextScreen() }
            val label = act.templateModel?.label ?: return
            shouldShowResult = true
            viewModel.value.latestLogEvent.observe(viewLifecycleOwner, Observer(SingleUseEventHandler(3, this, label)::invoke))
            viewModel.value.fetchLatestGoalLogEntry(label, false)
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        viewModel.value.latestLogEvent.removeObservers(viewLifecycleOwner)
        binding = null
        super.onDestroyView()
    }

    /** Shows [result]: each heading followed by the items, and keeps it as the template's "data". */
    fun showResult(goalId: String?, result: ScreenResult7Model) {
        act.templateData["data"] = result
        val rows = binding?.listContainer ?: return
        rows.removeAllViews()
        (result.headings + result.list + result.userAdded).forEach { text ->
            rows.addView(QuicksandTextView(requireContext()).apply { this.text = text })
        }
    }

    /** Set while a result waits to be saved (the template was paused or leaving when it came). */
    var resultPending = false

    /**
     * Saves the result shown on this screen (the template's "data": headings, items and the
     * user's own items) as the goal's log [result] under its date; nothing without a goal.
     */
    fun saveResult(goalId: String?, result: ScreenResult7Model) {
        resultPending = false
        val shown = act.templateData["data"] as? ScreenResult7Model
        if (shown != null) {
            result.headings = ArrayList(shown.headings)
            result.list = ArrayList(shown.list)
            result.userAdded = ArrayList(shown.userAdded)
        }
        if (goalId == null) return
        viewModel.value.addGoalLog(
            hashMapOf<String, Any>(
                "date" to result.date,
                "headings" to result.headings,
                "list" to result.list,
                "userAdded" to result.userAdded,
            ),
            goalId,
        )
    }
}

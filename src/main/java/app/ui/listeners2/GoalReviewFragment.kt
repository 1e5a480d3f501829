package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.dashboard.callbacks.SwitchActionCallback
import app.goals.firestore.FirestoreGoalsViewModel
import app.subscription.hold.SwitchClickListener
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult9Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Review of what the user wrote last time for this template's goal: the goal's latest log is
 * fetched (SwitchActionCallback kind 2 delivers it while resultPending is set) and its texts are
 * shown under the screen's result key. Next hands the texts on to the template and moves on; back
 * leaves (SwitchClickListener kind 17).
 */
class GoalReviewFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalReviewFragment::class.java)

    var binding: ResultScreenBinding? = null

    /** The hosting template. */
    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    /** The template's goals view model, shared with its other screens. */
    val viewModel by createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /** Set while the latest log is awaited; cleared once it was handled. */
    var resultPending = false

    /** The texts under review. */
    val reviewList = ArrayList<String>()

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
            screen.backButton.setOnClickListener(SwitchClickListener(this, 17))
            screen.continueButton.setOnClickListener { handleNextClick() }
            val label = act.templateModel?.label ?: return
            val resultKey = act.templateData["result_key"] as? String ?: "list"
            resultPending = true
            viewModel.latestLogEvent.observe(viewLifecycleOwner, Observer(SwitchActionCallback(2, this, resultKey)::invoke))
            viewModel.fetchLatestGoalLogEntry(label, false)
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        viewModel.latestLogEvent.removeObservers(viewLifecycleOwner)
        binding = null
        super.onDestroyView()
    }

    /** Shows the texts of the latest log and keeps them under [resultKey] in the template's values. */
    fun handleResult(resultKey: String, model: ScreenResult9Model) {
        reviewList.clear()
        reviewList.addAll(model.list)
        act.templateData[resultKey] = ArrayList(reviewList)
        val rows = binding?.listContainer ?: return
        rows.removeAllViews()
        reviewList.forEach { text -> rows.addView(QuicksandTextView(requireContext()).apply { this.text = text }) }
    }

    /** Moves the template on with the reviewed texts. */
    fun handleNextClick() {
        act.templateData["list"] = ArrayList(reviewList)
        act.setStep(act.currentStep + 1)
        act.replaceFragment(ResultScreenFragment())
    }
}

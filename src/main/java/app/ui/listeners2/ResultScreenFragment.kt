package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.listeners4.ActionClickListener2
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlin.jvm.internal.Ref

/**
 * A template's result screen: the answers (the template's "list", up to seven texts) as rows. A
 * template that logs under a goal first fetches the goal's latest log (EventResultHandler kind 0
 * takes its texts while pendingFlag is set) and saves the result to it; a result opened from the
 * log ("log" set) is only shown. Continue ends the template.
 */
class ResultScreenFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(ResultScreenFragment::class.java)

    var binding: ResultScreenBinding? = null

    /** Set while the result waits for the goal's latest log before it is saved. */
    var pendingFlag = false

    /** Whether the result has been saved to the goal's log on this visit. */
    private var saved = false

    private val viewModel by createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ResultScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val activity = activity as TemplateActivity
            val screen = binding ?: return
            activity.getScreenTitle()?.let { screen.titleText.text = it }
            val list = ArrayList((activity.templateData["list"] as? List<*>)?.map { it?.toString() ?: "" } ?: emptyList())
            showRows(list)
            screen.backButton.setOnClickListener(ActionClickListener2(3, this, activity))
            screen.continueButton.setOnClickListener { onContinueClick() }
            val label = activity.templateModel?.label
            // A result opened from the goal's log is already saved.
            if (label != null && activity.templateData["log"] != true) {
                pendingFlag = true
                viewModel.latestLogEvent.observe(viewLifecycleOwner, Observer(EventResultHandler(0, this, label, Ref.ObjectRef<ArrayList<String>>().apply { element = list })::invoke))
                viewModel.fetchLatestGoalLogEntry(label, true)
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        viewModel.latestLogEvent.removeObservers(viewLifecycleOwner)
        binding = null
        super.onDestroyView()
    }

    private fun showRows(list: List<String>) {
        val rows = binding?.listContainer ?: return
        rows.removeAllViews()
        list.filter { it.isNotBlank() }.forEach { text ->
            rows.addView(QuicksandTextView(requireContext()).apply { this.text = text })
        }
    }

    /** Saves the answers to the goal's log ([label]) and shows them. */
    fun saveResult(label: String, list: ArrayList<String>) {
        showRows(list)
        viewModel.addGoalLog(hashMapOf<String, Any>("list" to list), label)
        saved = true
    }

    /** Ends the template: back to the goals screen when it was opened from there. */
    fun onContinueClick() {
        val activity = activity as? TemplateActivity ?: return
        if (activity.hasIntentExtra("source", "goals")) activity.returnToGoals() else activity.finishTemplate()
    }
}

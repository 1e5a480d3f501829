package app.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step that looks back: the goal's latest log of this template is fetched
 * (canShowResult, [resultObserver]) and shown as rows by the subclass's showResult. Continue moves on.
 */
abstract class LatestResultFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(this::class.java)

    var binding: ResultScreenBinding? = null

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    private val viewModel by createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /** Set while the latest result is awaited; cleared once shown. */
    var canShowResult = false

    /** The observer that reads the latest log for the template [label] and hands it to showResult. */
    abstract fun resultObserver(label: String): (SingleUseEvent<Pair<Boolean, HashMap<String, Any>>>) -> Unit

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
            canShowResult = true
            val observer = resultObserver(label)
            viewModel.latestLogEvent.observe(viewLifecycleOwner, Observer { event ->
                // A failed fetch posts (false, null); the observer reads the map only after a true flag.
                @Suppress("UNCHECKED_CAST")
                observer(event as SingleUseEvent<Pair<Boolean, HashMap<String, Any>>>)
            })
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

    /** Keeps [result] as the template's "data" and shows [rows], one text a row. */
    protected fun showRows(result: Any, rows: List<String>) {
        act.templateData["data"] = result
        val screen = binding ?: return
        screen.listContainer.removeAllViews()
        rows.forEach { text ->
            screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = text })
        }
    }
}

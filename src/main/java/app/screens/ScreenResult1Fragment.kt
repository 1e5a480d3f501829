package app.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.dashboard.callbacks.ScreenResult1Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult1Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Shows the goal's latest list result of this template (ScreenResult1Model: its title, headings
 * and entries) when the template is opened to look back: the latest log is fetched
 * (canShowResult, ScreenResult1Observer) and shown as rows. Continue moves on.
 */
class ScreenResult1Fragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(ScreenResult1Fragment::class.java)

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
            val observer = ScreenResult1Observer(this, label)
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

    /** Shows [result]: its title, each heading and the entries, and keeps it as the template's "data". */
    fun showResult(screenId: String, result: ScreenResult1Model) {
        act.templateData["data"] = result
        val screen = binding ?: return
        result.title?.let { screen.titleText.text = it }
        screen.listContainer.removeAllViews()
        (result.headings + result.list).forEach { text ->
            screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = text })
        }
    }
}

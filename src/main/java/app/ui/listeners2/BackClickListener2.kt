package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.actions.LibraryBindingLambda
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlin.jvm.internal.Ref

/**
 * Shows the goal's latest four-text result of this template (text1..text4 of the latest log) when
 * the template is opened to look back: the latest log is fetched while [shouldShowResult] is set,
 * and LibraryBindingLambda kind 3 hands its texts to [showResult]. Continue moves on.
 */
class BackClickListener2 : BaseFragment() {

    val logTag = LogHelper.makeLogTag(BackClickListener2::class.java)

    var binding: ResultScreenBinding? = null

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    private val viewModel: Lazy<FirestoreGoalsViewModel> = createViewModelLazy(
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
            // The texts shown until the latest log arrives: the template's own answers, if any.
            val texts = Ref.ObjectRef<ArrayList<String>>()
            texts.element = ArrayList((act.templateData["list"] as? List<*>)?.map { it?.toString() ?: "" } ?: emptyList())
            shouldShowResult = true
            viewModel.value.latestLogEvent.observe(viewLifecycleOwner, Observer(LibraryBindingLambda(this, texts, label, 3)::invoke))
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

    /** Shows the four texts of the goal [tag]'s latest result as rows and keeps them as the template's "list". */
    fun showResult(tag: String, list: ArrayList<String>) {
        act.templateData["list"] = list
        val rows = binding?.listContainer ?: return
        rows.removeAllViews()
        list.filter { it.isNotBlank() }.forEach { text ->
            rows.addView(QuicksandTextView(requireContext()).apply { this.text = text })
        }
    }
}

package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.callbacks2.ClickDispatcher3
import app.callbacks2.DispatchClickListener
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ItemMenuBinding
import app.ui.util.DynamicScreenCallback
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult6Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import unnamed.DispatchLambda

/**
 * A template's list result (ScreenResult6Model): the items the user chose (the template's "list")
 * as rows, with an options menu (ClickDispatcher3 kind 20). Continue saves the list under the
 * template's goal: the goal is fetched first (DynamicScreenCallback kind 4), and when the goal
 * already has a log for this flow the latest log is fetched (resultPending, DispatchLambda kind 6)
 * and the list is saved under that log's date, else as a new log.
 */
class ItemMenuFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(ItemMenuFragment::class.java)

    var binding: ItemMenuBinding? = null

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    /** Set while the goal's latest log is awaited before saving. */
    var resultPending = false

    private val goalsViewModel by createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private fun items(): ArrayList<String> =
        ArrayList((act.templateData["list"] as? List<*>)?.map { it?.toString() ?: "" } ?: emptyList())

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
            items().forEach { text -> screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = text }) }
            screen.backButton.setOnClickListener(DispatchClickListener(this, 20))
            screen.cueMap.setOnClickListener(ClickDispatcher3(this, 20))
            screen.continueButton.setOnClickListener { save() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        goalsViewModel.goalResultEvent.removeObservers(viewLifecycleOwner)
        goalsViewModel.latestLogEvent.removeObservers(viewLifecycleOwner)
        binding = null
        super.onDestroyView()
    }

    private fun save() {
        val label = act.templateModel?.label
        if (label == null) {
            act.finishTemplate()
            return
        }
        goalsViewModel.latestLogEvent.observe(viewLifecycleOwner, Observer(DispatchLambda(6, this, label)::invoke))
        goalsViewModel.goalResultEvent.observe(viewLifecycleOwner, Observer(DynamicScreenCallback(this, goalsViewModel, label, 4)::invoke))
        goalsViewModel.fetchIndividualGoal(label)
    }

    /** Saves the chosen items as the goal's log [model] (its date kept) and ends the template. */
    fun saveResult(tag: String, model: ScreenResult6Model) {
        model.list = items()
        goalsViewModel.addGoalLog(hashMapOf<String, Any>("date" to model.date, "list" to model.list), tag)
        act.finishTemplate()
    }

    /** The latest log arrived: the list is saved under its date. */
    fun handleResult(resultKey: String, latest: ScreenResult6Model) = saveResult(resultKey, ScreenResult6Model(latest.date))

    /** Hides the options menu icon. */
    fun hideMenu() {
        binding?.cueMap?.visibility = View.GONE
    }

    /** Shows the options menu icon again. */
    fun refreshMenu() {
        binding?.cueMap?.visibility = View.VISIBLE
    }
}

package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import app.callbacks2.ClickDispatcher6
import app.callbacks2.DispatchingClickListener
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ItemMenuBinding
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult14Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template's result 14 step: the template's "list" as rows, with a header options menu
 * (ClickDispatcher6 kind 11). Save (DispatchingClickListener kind 3) logs the result under the
 * template's goal (result_14); the answers that follow move the template on (isAwaitingResult,
 * MultiCaseCallback kind 4) or close it (pendingResult, ObservedResultHandler kind 3). It is a
 * ScreenResult14Fragment with its own layout: the save's ScreenResultEventHandler marks the log
 * added or removed on it.
 */
class OptionsMenuFragment : ScreenResult14Fragment() {

    val logTag = LogHelper.makeLogTag(OptionsMenuFragment::class.java)

    var binding: ItemMenuBinding? = null

    val viewModelLazy: Lazy<FirestoreGoalsViewModel> = createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /** Set from save until the goal's update answers. */
    var isAwaitingResult = false

    /** Set from save until the log was added. */
    var pendingResult = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ItemMenuBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            activity.getScreenTitle()?.let { screen.titleText.text = it }
            (activity.templateData["list"] as? List<*>)?.forEach { text ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = text?.toString() })
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.optionsIcon.setOnClickListener(ClickDispatcher6(this, 11))
            screen.continueButton.setOnClickListener { button ->
                isAwaitingResult = true
                pendingResult = true
                DispatchingClickListener(activity, this, ScreenResult14Model(Utils.getTimeInSeconds()), 3).onClick(button)
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        viewModelLazy.value.goalResultEvent.removeObservers(viewLifecycleOwner)
        viewModelLazy.value.dayCount.removeObservers(viewLifecycleOwner)
        viewModelLazy.value.selectedDayIndex.removeObservers(viewLifecycleOwner)
        binding = null
        super.onDestroyView()
    }
}

package app.ui.listeners2

import androidx.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ItemInputBinding
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult3Model
import com.dorrino.b2b.model.ScreenResult4Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString
import kotlin.jvm.internal.Ref

/**
 * A template step where the user picks one of the screen's options for the template's goal; save
 * (ClickDispatcher mode 0) logs the pick (ScreenResult4Model) under the goal, or, opened from the
 * goals screen, removes it again. The list result of the template (ScreenResult3Model) is saved
 * through saveResult once the goal is known (ResultObserver).
 */
class GoalsFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalsFragment::class.java)

    var binding: ResultScreenBinding? = null

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    val viewModel: FirestoreGoalsViewModel by createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /** Set while the goal is fetched again before the list result is saved. */
    var goalFetchPending = false

    private var errorText = ""
    private var selectedRow: ItemInputBinding? = null

    /** The pick, logged under the goal. */
    private val result = ScreenResult4Model(Utils.getTimeInSeconds())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ResultScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val params = act.templateModel?.template?.getOrNull(act.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"])
            errorText = paramsMapToString(params["error"])
            val picked = Ref.BooleanRef()
            (params["options"] as? List<*>)?.forEach { option ->
                val row = ItemInputBinding.inflate(layoutInflater, screen.listContainer, false)
                row.primaryText.text = paramsMapToString(option)
                row.secondaryText.visibility = View.GONE
                row.editText.visibility = View.GONE
                row.clearIcon.visibility = View.GONE
                row.root.setOnClickListener {
                    selectedRow?.rowLayout?.setBackgroundResource(0)
                    selectedRow = row
                    row.rowLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.app_blue))
                    result.text = row.primaryText.text.toString()
                    picked.element = true
                }
                screen.listContainer.addView(row.root)
            }
            screen.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener(ClickDispatcher(picked, this, act.templateModel?.label, result, 0))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        selectedRow = null
        super.onDestroyView()
    }

    /** Nothing is picked: the screen's error text, or a default one. */
    fun showSelectionError() {
        Utils.showCustomToast(activity, if (errorText.isEmpty()) "Select option" else errorText)
    }

    /** Saves the template's list as the goal's log [result]. */
    fun saveResult(goalId: String, result: ScreenResult3Model) {
        goalFetchPending = false
        result.list = ArrayList((act.templateData["list"] as? List<*>)?.map { it?.toString() ?: "" } ?: emptyList())
        viewModel.addGoalLog(hashMapOf<String, Any>("date" to result.date, "list" to result.list), goalId)
    }

    /** The pick's log was removed (the template moves to another step): the pick is cleared. */
    fun onStepChanged() {
        selectedRow?.rowLayout?.setBackgroundResource(0)
        selectedRow = null
        result.text = null
    }

    /** The pick was logged: it becomes the template's "list". */
    fun onStepCompleted() {
        act.templateData["list"] = arrayListOf(result.text ?: "")
    }

    /** Passes each value of the goal's live data (log count, day index) on to [action]. */
    class ResultObserver(private val action: (Any?) -> Any?) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            action(value)
        }
    }
}

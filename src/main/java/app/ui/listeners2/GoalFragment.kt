/*
 * Builds a selection screen from the current template step's params: "s109_title" becomes the
 * title and each entry of "s109_list" becomes a row with an unchecked check icon. Every row's
 * click listener and the continue listener share one mutable set of picked labels, so picks made
 * on the rows are what continue later receives. Back goes through the activity's back dispatcher,
 * and openGoal starts a fresh TemplateActivity for another goal id.
 */
package app.ui.listeners2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ProgressBinding2
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.Goal
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import kotlin.jvm.internal.Ref

/**
 * A template step (s109) where the user ticks up to two of the screen's options
 * (SelectionClickListener); submit (GoalSubmitListener) stores the picks in the template's params.
 * The step belongs to the template's goal; openGoal opens another goal's activity.
 */
class GoalFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalFragment::class.java)

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime;
     * contentView's !! throws then.
     */
    var binding: ResultScreenBinding? = null

    /** The template's goal. */
    val goal: Goal? get() = requireTemplateActivity().currentGoal()

    /**
     * Scoped to the activity's ViewModelStore, so it is the same instance any other fragment of
     * this activity gets this way.
     */
    val viewModelLazy: Lazy<FirestoreGoalsViewModel> = createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /** The options' column, shown once the options are laid out. */
    val contentView: View get() = binding!!.listContainer

    /**
     * Throws if the fragment is detached or the host is not a TemplateActivity; inside
     * onViewCreated that exception is caught and logged.
     */
    fun requireTemplateActivity(): TemplateActivity = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ResultScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = requireTemplateActivity()
            // A missing model or a currentStep out of range gives empty params rather than
            // throwing; the copy keeps the template's own map out of reach of the listeners.
            val params = HashMap<String, Any>(activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>())
            screen.titleText.text = paramsMapToString(params["s109_title"])
            // One holder created per view setup and passed to every row listener and to the submit
            // listener, so they all see the same set.
            val selection = Ref.ObjectRef<HashSet<String>>().apply { element = HashSet() }
            (params["s109_list"] as? List<*>)?.forEach { option ->
                val label = paramsMapToString(option)
                // Inflated unattached and added to the column only after its listener is set.
                val row = ProgressBinding2.inflate(layoutInflater, screen.listContainer, false)
                row.labelText.text = label
                row.checkIcon.setImageResource(R.drawable.d_checkbox_unchecked)
                row.root.setOnClickListener(SelectionClickListener(selection, label, row, this, params))
                screen.listContainer.addView(row.root)
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            // The submit listener gets a separate copy of params, so it never holds the same map
            // as the row listeners.
            screen.continueButton.setOnClickListener(GoalSubmitListener(false, selection, this, HashMap<String, Any?>(params)))
        } catch (e: Exception) {
            // A failure part-way leaves only the rows built so far, and the error is logged.
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Opens the activity of the goal [goalId], as the goals screen does. */
    fun openGoal(goalId: String) {
        // Uses requireContext, so calling this while detached throws.
        startActivity(
            Intent(requireContext(), TemplateActivity::class.java)
                .putExtra("source", "goals")
                .putExtra("goalId", goalId)
        )
    }
}

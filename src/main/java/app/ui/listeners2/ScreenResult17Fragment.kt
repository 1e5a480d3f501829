/*
 * Shows three answer fields under the screen title and loads the template's goal by its label.
 * GoalsResultCallback handles the goal event and ResultObserver handles the latest log. Both share
 * the answers holder with this fragment and call back into saveResult or storeGoalResult to fill
 * the fields. Continue copies the field texts into that holder and hands them to
 * DispatchingClickListener kind 4.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.callbacks2.DispatchingClickListener
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import kotlin.jvm.internal.Ref

/**
 * A template step (result 17) with three short answers. The goal is fetched (GoalsResultCallback):
 * a goal that logs list_result_17 gives its latest answers (ResultObserver kind 1, saveResult)
 * which fill the fields; any other starts empty (storeGoalResult). Save (DispatchingClickListener
 * kind 4) logs the three answers under the goal.
 */
class ScreenResult17Fragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(ScreenResult17Fragment::class.java)

    var binding: ResultScreenBinding? = null

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    /**
     * Built from the activity's store, factory and extras, so this is the instance the activity
     * and its other fragments share.
     */
    val viewModelLazy: Lazy<FirestoreGoalsViewModel> = createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /** The three answers, as the fields hold them. */
    private val answers = Ref.ObjectRef<ArrayList<String>>().apply { element = arrayListOf("", "", "") }
    /**
     * The fields of the current view, in order; field i shows answer i.
     */
    private val fields = ArrayList<EditText>()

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
            // The fragment can outlive its view, so fields from an earlier view are dropped before
            // three new ones are made.
            fields.clear()
            repeat(3) {
                val field = EditText(requireContext())
                fields.add(field)
                screen.listContainer.addView(field)
            }
            screen.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
            // Without a label the method stops here: continue is left without a handler and no
            // goal is fetched.
            val label = act.templateModel?.label ?: return
            screen.continueButton.setOnClickListener {
                // A fresh list is made on each tap, so the list handed on does not change with
                // later edits.
                answers.element = ArrayList(fields.map { it.text.toString() })
                DispatchingClickListener(this, answers.element, label, 4).onClick(it)
            }
            val model = viewModelLazy.value
            // The holder itself is passed, not its list, so these callbacks see the list that
            // continue sets later.
            val goalCallback = GoalsResultCallback(this, model, label, answers)
            @Suppress("UNCHECKED_CAST")
            model.goalResultEvent.observe(viewLifecycleOwner, Observer { event ->
                if (event != null) goalCallback.invoke(event as SingleUseEvent<Pair<String?, FirestoreGoal?>>)
            })
            model.latestLogEvent.observe(viewLifecycleOwner, Observer(ResultObserver(answers, this, label, 1)::invoke))
            // Requested once both observers are attached.
            model.fetchIndividualGoal(label)
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        viewModelLazy.value.goalResultEvent.removeObservers(viewLifecycleOwner)
        viewModelLazy.value.latestLogEvent.removeObservers(viewLifecycleOwner)
        binding = null
        super.onDestroyView()
    }

    /** The goal's latest answers fill the fields. */
    fun saveResult(goalId: String, list: ArrayList<String>) = storeGoalResult(goalId, list)

    /** Shows [list] (up to three answers) in the fields and keeps them as the template's "list". */
    fun storeGoalResult(goalId: String, list: ArrayList<String>) {
        // Fields take answers by index, and a shorter list leaves the remaining fields empty; for
        // example, two answers clear the third field. Entries past three are not shown but are
        // kept in the copy below.
        fields.forEachIndexed { index, field -> field.setText(list.getOrNull(index) ?: "") }
        act.templateData["list"] = ArrayList(list)
    }
}

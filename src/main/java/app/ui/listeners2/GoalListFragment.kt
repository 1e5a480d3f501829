/*
 * Builds a form of exactly seven text fields for the current template step, each preceded by the
 * matching entry of the step's "questions" list when there is one. The fields are kept in order so
 * that continue can read them as seven answers by position. With a template label, continue passes
 * the answers, the label and kind 2 to MultiActionClickListener and fires it at once; without a
 * label it only moves to the next screen.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.library.listeners.MultiActionClickListener
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * A template step with seven short answers, one a question of the screen's list; save
 * (library MultiActionClickListener kind 2) logs the answers under the template's goal and moves on
 * once the goal's day is updated (ObserverAdapter, EventCallback kind 20).
 */
class GoalListFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalListFragment::class.java)

    var binding: ResultScreenBinding? = null

    /** Observer that hands each value on to [callback]. */
    class ObserverAdapter(private val callback: (Any?) -> Any?) : Observer<Int?> {
        /**
         * Passes every value, null included, to the callback and discards its return value.
         */
        override fun onChanged(value: Int?) {
            callback(value)
        }
    }

    /**
     * Cast again on each access; throws if the host is not a TemplateActivity.
     */
    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    val viewModelLazy: Lazy<FirestoreGoalsViewModel> = createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Index n holds the answer to question n; cleared on setup and teardown so a recreated view
     * does not keep stale fields.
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
            val params = act.templateModel?.template?.getOrNull(act.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"])
            // A missing or non-list "questions" gives no labels, but the seven fields are still
            // built.
            val questions = (params["questions"] as? List<*>)?.map { paramsMapToString(it) } ?: emptyList()
            fields.clear()
            // Always seven fields; questions past the seventh are ignored. Example: three
            // questions give three labelled fields followed by four unlabelled ones.
            repeat(7) { index ->
                questions.getOrNull(index)?.let { question ->
                    screen.listContainer.addView(TextView(requireContext()).apply { text = question })
                }
                val field = EditText(requireContext())
                fields.add(field)
                screen.listContainer.addView(field)
            }
            screen.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
            // Read once at setup, so the click handler keeps the label the template had at that
            // moment.
            val label = act.templateModel?.label
            screen.continueButton.setOnClickListener { button ->
                if (label == null) {
                    act.goToNextScreen()
                } else {
                    // A snapshot taken at click time, always seven strings, with "" for any field
                    // left blank.
                    val answers = ArrayList(fields.map { it.text.toString() })
                    MultiActionClickListener(this, answers, label, 2).onClick(button)
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        // Reading value here creates the view model if nothing has created it yet.
        viewModelLazy.value.selectedDayIndex.removeObservers(viewLifecycleOwner)
        binding = null
        fields.clear()
        super.onDestroyView()
    }
}

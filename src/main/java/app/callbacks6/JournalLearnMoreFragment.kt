package app.callbacks6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding.JournalLearnMoreBinding
import app.callbacks2.ClickDispatcher6
import app.callbacks2.ClickDispatcher7
import app.callbacks2.DispatchingClickListener2
import app.callbacks2.SwitchClickListener
import app.listeners.ClickDispatcher
import com.dorrino.b2b.R

/**
 * "Learn more" about the thought journal: its steps one per page, with previous and next arrows,
 * skip, and an understood button on the last step. Opened from the journal list (source
 * "journal_list", hosted by JournalActivity) or from inside an entry (JournalParentActivity).
 */
class JournalLearnMoreFragment : Fragment() {

    var binding: JournalLearnMoreBinding? = null

    /** One step: its title and its text. */
    class LearnMoreStep(val title: String, val text: String)

    var steps: List<LearnMoreStep> = emptyList()

    /** Index of the step shown. */
    var currentStep = 0
    var currentPosition: Int
        get() = currentStep
        set(value) { currentStep = value }

    /** Where the screen was opened from: "journal_list" or inside an entry. */
    var source: String? = null
    var templateId: Int = 0
    var isOnboarding = false

    /** The journal entry data handed on to the next screen, if any. */
    var journalData: Bundle? = null

    /** Arrows work once the steps are shown. */
    val isNavigationEnabled: Boolean get() = binding != null && steps.isNotEmpty()
    val canGoNext: Boolean get() = isNavigationEnabled && currentStep < steps.size - 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        source = args?.getString(ARG_SOURCE)
        templateId = args?.getInt(ARG_TEMPLATE_ID) ?: 0
        isOnboarding = args?.getBoolean(ARG_ONBOARDING) ?: false
        journalData = args?.getBundle(ARG_JOURNAL_DATA)
        val titles = args?.getStringArrayList(ARG_STEP_TITLES).orEmpty()
        val texts = args?.getStringArrayList(ARG_STEP_TEXTS).orEmpty()
        steps = titles.mapIndexed { index, title -> LearnMoreStep(title, texts.getOrNull(index).orEmpty()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = JournalLearnMoreBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.stepsList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        b.stepsList.adapter = StepsAdapter(steps)
        PagerSnapHelper().attachToRecyclerView(b.stepsList)
        b.backButton.setOnClickListener(ClickDispatcher(this, 1))
        b.previousButton.setOnClickListener(ClickDispatcher6(this, 3))
        b.nextButton.setOnClickListener(DispatchingClickListener2(this, 5))
        b.skipButton.setOnClickListener(SwitchClickListener(this, 5))
        b.understoodButton.setOnClickListener(ClickDispatcher7(this, 6))
        updateStepViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Analytics parameters of the step shown. */
    fun getStepBundle(): Bundle = Bundle().apply {
        putString("template", "thought_journal")
        putString("source", if (source == "journal_list") "list_screen" else "inside_entry")
        putInt("step", currentStep + 1)
        putBoolean("is_onboarding", isOnboarding)
    }

    fun analyticsBundle(): Bundle = getStepBundle()
    fun getEventBundle(): Bundle = getStepBundle()

    /** Shows the counter, the arrows that can be used and, on the last step, the understood button. */
    fun updateStepViews() {
        val b = binding ?: return
        b.stepCount.text = getString(R.string.journal_learn_more_step_count, currentStep + 1, steps.size)
        b.previousButton.visibility = if (currentStep > 0) View.VISIBLE else View.INVISIBLE
        b.nextButton.visibility = if (canGoNext) View.VISIBLE else View.INVISIBLE
        b.understoodButton.visibility = if (steps.isNotEmpty() && currentStep == steps.size - 1) View.VISIBLE else View.GONE
    }

    fun updateStepUi() = updateStepViews()

    private class StepsAdapter(private val steps: List<LearnMoreStep>) : RecyclerView.Adapter<StepsAdapter.Holder>() {
        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun getItemCount(): Int = steps.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val text = TextView(parent.context)
            text.layoutParams = RecyclerView.LayoutParams(parent.width.coerceAtLeast(1), ViewGroup.LayoutParams.MATCH_PARENT)
            val padding = (24 * parent.resources.displayMetrics.density).toInt()
            text.setPadding(padding, padding, padding, padding)
            return Holder(text)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val step = steps[position]
            holder.text.text = step.title + "\n\n" + step.text
        }
    }

    companion object {
        const val ARG_SOURCE = "source"
        const val ARG_TEMPLATE_ID = "template_id"
        const val ARG_ONBOARDING = "is_onboarding"
        const val ARG_JOURNAL_DATA = "journal_data"
        const val ARG_STEP_TITLES = "step_titles"
        const val ARG_STEP_TEXTS = "step_texts"
    }
}

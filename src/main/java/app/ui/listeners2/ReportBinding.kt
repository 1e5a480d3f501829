/*
 * Builds the report from the ScreenResult6Model kept in the activity's templateData under
 * RESULT_KEY. When no model is there, it creates one stamped with the current time and stores it,
 * so later steps and visits find the same instance. The model's entry list decides which of the
 * empty text and the list container is shown, and it also feeds the RecyclerView adapter. The log
 * button gets that same model and the template label through ClickActionListener. onDestroyView
 * drops this view's observers on the shared view model and then the binding.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.Result6ListBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult6Model
import com.dorrino.b2b.utils.LogHelper

/**
 * The report screen of a ScreenResult6 template step: the entries the user made on the step, and
 * the log button (ClickActionListener kind 0) that adds the result to the template's goal, or
 * removes it again once logged.
 */
class ReportBinding : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(ReportBinding::class.java)

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated returns early when it is
     * null.
     */
    var binding: Result6ListBinding? = null

    /**
     * Scoped to the activity, so it is shared with the other steps; onDestroyView removes only the
     * observers owned by this view.
     */
    val viewModel: FirestoreGoalsViewModel by activityViewModels()

    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return Result6ListBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val b = binding ?: return
            // A stored model of another type also fails the safe cast and is replaced in
            // templateData by a new empty one.
            val result = act.templateData[RESULT_KEY] as? ScreenResult6Model
                ?: ScreenResult6Model(System.currentTimeMillis()).also { act.templateData[RESULT_KEY] = it }
            // For example, an empty list shows emptyText and hides listContainer, while one entry
            // does the reverse; exactly one of the two is ever visible.
            val empty = result.list.isEmpty()
            b.emptyText.visibility = if (empty) View.VISIBLE else View.GONE
            b.listContainer.visibility = if (empty) View.GONE else View.VISIBLE
            b.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // The adapter keeps a reference to result.list and reads it on each bind.
            b.recyclerView.adapter = EntriesAdapter(result.list)
            // A missing template model gives an empty goal id rather than null.
            val goalId = act.templateModel?.label ?: ""
            b.logButton.setOnClickListener(ClickActionListener(this, goalId, result, 0))
        } catch (e: Exception) {
            // An exception here leaves the screen partly set up and is only logged.
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while viewLifecycleOwner can still be read.
        viewModel.dayCount.removeObservers(viewLifecycleOwner)
        viewModel.selectedDayIndex.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
        binding = null
    }

    /** One plain text row per entry. */
    private class EntriesAdapter(val entries: List<String>) : RecyclerView.Adapter<EntriesAdapter.Holder>() {
        /**
         * The cast in onCreateViewHolder holds because simple_list_item_1's root view is a
         * TextView.
         */
        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun getItemCount(): Int = entries.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.text.text = entries[position]
        }
    }

    companion object {
        /**
         * The one key both for reading the result and for storing a fresh one.
         */
        const val RESULT_KEY = "result_6"
    }
}

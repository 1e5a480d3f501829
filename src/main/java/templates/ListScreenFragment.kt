/*
 * Shows and edits the list kept under templateData["list"]. onViewCreated takes the template's
 * label as the goal key and binds listHolder to that list, creating it when absent. It then wires
 * the Done key to addEntry, observes the goal and latest-log events, and requests the goal.
 * listHolder is shared with SingleUseEventHandler, and onLatestLog can swap in a logged list. Any
 * swap writes both listHolder and templateData, so later entries land in the list the template
 * keeps.
 */
package templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ItemBinding
import app.ui.listeners2.SingleUseEventHandler
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlin.jvm.internal.Ref

/**
 * A template screen holding the user's list (the template's "list"). Opened from a goal it first
 * loads the goal (SingleUseEventHandler): a list_result_19 goal shows its latest logged list, any
 * other starts an empty one. Entries are added with the keyboard's Done key.
 */
class ListScreenFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(ListScreenFragment::class.java)

    var binding: ItemBinding? = null

    val viewModel: FirestoreGoalsViewModel by activityViewModels()

    /** Set while the goal's latest logged list is being fetched. */
    var awaitingGoalData = false

    /**
     * A Ref rather than a plain field so SingleUseEventHandler reads and replaces the same slot
     * this fragment appends through.
     */
    private val listHolder = Ref.ObjectRef<ArrayList<*>>()
    private var key: String = ""

    private val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ItemBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            key = act.templateModel?.label ?: ""
            // An existing ArrayList is reused, so entries from an earlier visit stay. Otherwise a
            // new empty list is stored in templateData, so both places share one instance.
            listHolder.element = (act.templateData["list"] as? ArrayList<*>) ?: ArrayList<String>().also { act.templateData["list"] = it }
            binding?.run {
                customToolbar.heading.text = act.getScreenTitle()
                customToolbar.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
                // Blank or whitespace-only input adds nothing, but the field is cleared either
                // way; returning true marks the action handled.
                inputField.setOnEditorActionListener { field, _, _ ->
                    val text = field.text.toString().trim()
                    if (text.isNotEmpty()) addEntry(text)
                    field.text = ""
                    true
                }
            }
            // The handler gets the key and listHolder so it can put the goal's list in place.
            val handler = SingleUseEventHandler(this, viewModel, key, listHolder)
            viewModel.goalResultEvent.observe(viewLifecycleOwner, Observer { handler.invoke(it) })
            viewModel.latestLogEvent.observe(viewLifecycleOwner, Observer { event -> onLatestLog(event) })
            viewModel.fetchIndividualGoal(key)
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        // Observers are tied to viewLifecycleOwner and removed here before that owner goes away.
        viewModel.goalResultEvent.removeObservers(viewLifecycleOwner)
        viewModel.latestLogEvent.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
        binding = null
    }

    /** The goal's latest logged entry arrived: its list becomes the screen's list. */
    private fun onLatestLog(event: SingleUseEvent<Pair<Boolean, HashMap<String, Any>?>>?) {
        val content = event?.getContentIfNotHandled() ?: return
        // A log that arrives while no fetch is awaited is dropped. The flag is cleared first, so a
        // second delivery does nothing.
        if (!awaitingGoalData) return
        awaitingGoalData = false
        // A fresh list, empty when the log has no "list" or it is not a List, replaces the list in
        // both listHolder and templateData.
        val logged = ArrayList<Any?>()
        (content.second?.get("list") as? List<*>)?.let { logged.addAll(it) }
        listHolder.element = logged
        act.templateData["list"] = logged
        showList(key, logged)
    }

    /** Shows [list] as the screen's rows. */
    fun showList(key: String, list: ArrayList<*>?) {
        val container = binding?.container ?: return
        // All rows are cleared first, so repeated calls do not duplicate them; a null item shows
        // as an empty row.
        container.removeAllViews()
        list?.forEach { addRow(container, it?.toString() ?: "") }
    }

    private fun addEntry(text: String) {
        @Suppress("UNCHECKED_CAST")
        val list = listHolder.element as? ArrayList<Any?> ?: ArrayList<Any?>().also {
            listHolder.element = it
            act.templateData["list"] = it
        }
        list.add(text)
        // Appends just the new row instead of redrawing the list.
        binding?.container?.let { addRow(it, text) }
    }

    private fun addRow(container: LinearLayout, item: String) {
        val row = QuicksandTextView(requireContext())
        row.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        row.text = item
        container.addView(row)
    }
}

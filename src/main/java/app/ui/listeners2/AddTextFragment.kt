/*
 * Builds a list of texts on a template step. The fragment holds one TextListAdapter, and its items
 * are the list itself: itemList reads them live, and an update swaps in a new copy. onViewCreated
 * takes the title from the current step's params and adds a RecyclerView and an Add button to
 * listContainer at runtime. The OK button of the Add dialog goes to AddTextDialogListener, which
 * gets the EditText and this fragment.
 */
package app.ui.listeners2

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.TaggedClickListener
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step where the user builds a list of texts: add opens a dialog whose text
 * (AddTextDialogListener) joins the list; continue (TaggedClickListener kind 22) stores the list in
 * the template's data under "list" and moves on.
 */
class AddTextFragment : BaseFragment() {

    /** The texts of the list, as shown. */
    class TextListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: ArrayList<String> = ArrayList()

        /** Shows [list] in place of the current items. */
        fun update(list: List<String>) {
            // Copies the list, so later changes to the caller's list only show after another
            // update; notifyDataSetChanged then redraws every row.
            items = ArrayList(list)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        /**
         * There is one view type, and each row is a bare QuicksandTextView with no layout params.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(QuicksandTextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as QuicksandTextView).text = items[position]
        }
    }

    val logTag = LogHelper.makeLogTag(AddTextFragment::class.java)

    var binding: ResultScreenBinding? = null

    /**
     * The adapter is a field of the fragment, not of its view, so the list survives onDestroyView
     * and a new view shows it again.
     */
    val adapter = TextListAdapter()

    /** The list built so far. */
    val itemList: ArrayList<String> get() = adapter.items

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ResultScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            // The cast needs a TemplateActivity host; any exception in this block lands in the
            // catch and is only logged.
            val activity = activity as TemplateActivity
            // Gives empty params when there is no template or the step is out of range.
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"])
            // Each onViewCreated adds a new RecyclerView and Add button to listContainer.
            val list = RecyclerView(requireContext())
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = adapter
            screen.listContainer.addView(list)
            screen.listContainer.addView(QuicksandButton(requireContext()).apply {
                text = "Add"
                setOnClickListener { showAddDialog() }
            })
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            // Kind 22 selects the continue behaviour: the list is stored under "list" and the
            // template moves on.
            screen.continueButton.setOnClickListener(TaggedClickListener(this, 22))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    /** Asks for one more text; AddTextDialogListener adds it to the list. */
    fun showAddDialog() {
        val input = EditText(requireContext())
        AlertDialog.Builder(requireContext())
            .setView(input)
            .setPositiveButton(android.R.string.ok, AddTextDialogListener(input, this))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onDestroyView() {
        // Only the binding is dropped; the adapter and its items stay with the fragment.
        binding = null
        super.onDestroyView()
    }
}

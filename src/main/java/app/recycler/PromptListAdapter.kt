/*
 * Shows one text row per string in promptList: onCreateViewHolder inflates the row and throws if
 * promptText is absent, and onBindViewHolder writes the string for that position into it.
 */
package app.recycler

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView
import app.adapters.BindingViewAdapter
import androidx.viewbinding.ViewBindings
import app.rows.RowPromptListItemBinding

class PromptListAdapter(val promptList: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The holder's item view is the binding's owner, cast to ConstraintLayout.
     */
    inner class PromptViewHolder(val binding: RowPromptListItemBinding) : RecyclerView.ViewHolder(binding.owner as ConstraintLayout)

    override fun getItemCount(): Int = promptList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = BindingViewAdapter.inflateLayout(parent, R.layout.row_prompt_list_item, parent, false)
        if (ViewBindings.findChildViewById<QuicksandTextView>(view, R.id.promptText) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.promptText))
        }
        // The binding keeps only the root, so promptText is found again by id on every bind.
        val binding = RowPromptListItemBinding(view as ConstraintLayout)
        return PromptViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ((holder as PromptViewHolder).binding.owner as ConstraintLayout).findViewById<TextView>(R.id.promptText)?.apply {
            // An out-of-range position shows an empty string rather than failing.
            this.text = promptList.getOrNull(position) ?: ""
        }
    }
}

/*
 * Builds each row in code as a padded vertical pair of text views and binds options to rows by
 * position. The highlight compares ids with `listModel`, a var this class never changes on a tap.
 * It only moves after whoever changes it has the rows bound again.
 */
package app.recycler

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.components.bririRia.data.N18AListModel
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The N18B step's options, one row each (title and description); the row of [listModel], the
 * option picked, is highlighted. A tap hands the row's option to [onSelect].
 */
class ListModelAdapter(
    val items: List<N18AListModel>,
    var listModel: N18AListModel?,
    val onSelect: (N18AListModel) -> Any?
) : RecyclerView.Adapter<ListModelAdapter.RowHolder>() {

    class RowHolder(val root: LinearLayout, val title: QuicksandTextView, val description: QuicksandTextView) :
        RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val context = parent.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        /**
         * 16dp converted to pixels: a density of 2.0 gives 32px, and toInt truncates, so 1.5 gives
         * 24px.
         */
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        root.setPadding(padding, padding, padding, padding)
        root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val title = QuicksandTextView(context)
        val description = QuicksandTextView(context)
        root.addView(title)
        root.addView(description)
        return RowHolder(root, title, description)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.description.text = item.description
        // A null, empty or whitespace-only description hides the second line. Visibility is set
        // both ways on every bind, because a recycled row may have been hidden for an earlier
        // item.
        holder.description.visibility = if (item.description.isNullOrBlank()) View.GONE else View.VISIBLE
        // Rows are matched by id, so another object with the same id still counts as picked.
        // Setting the background in both cases clears the highlight left on a recycled row.
        holder.root.setBackgroundColor(if (item.id == listModel?.id) SELECTED_COLOR else Color.TRANSPARENT)
        // The click listener is replaced on each bind, so a recycled row hands `onSelect` the
        // option it now shows, not the one it showed before.
        holder.root.setOnClickListener { onSelect(item) }
    }

    companion object {
        /**
         * Parsed once for all rows and used only as the picked row's background.
         */
        private val SELECTED_COLOR = Color.parseColor("#DFF2E8")
    }
}

/*
 * Shows strings in item_string_list rows and reports taps to itemClickListener with the row
 * position, view and string. A single shared click listener is attached when each row is created.
 * Each bind stores the row's position in its tag, and the listener reads the tag back to find the
 * item.
 */
package torlelor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners2.StringListHost
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

class StringListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<String>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_string_list, parent, false)
        view.setOnClickListener(clickListener)
        return StringViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as StringViewHolder).label?.text = items[position]
        // Rewritten on every bind because recycled rows move to new positions; the listener casts
        // it back to Int.
        holder.itemView.tag = position

    }

    private val clickListener = View.OnClickListener { v ->
        val pos = v.tag as Int

        itemClickListener?.itemClicked(pos, v, items[pos])
    }

    /**
     * Nullable, so taps are ignored while no listener is set.
     */
    var itemClickListener: StringListHost.ItemClickListener? = null

    inner class StringViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label = view.findViewById<QuicksandTextView>(R.id.item_string_list_label)

    }
}

/*
 * Binds a list to inflated item_tool_card views. onCreateViewHolder inflates a card, and
 * onBindViewHolder reads the item at the position and fills the card's title and image. The list's
 * size and order decide which cards are shown. The adapter takes no notice when the caller changes
 * the list.
 */
package app.tools.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel

/**
 * The grid of tools to unwind (recommended activities) on the ZendeNor screen: each card shows the
 * activity's thumbnail and title; a tap hands the activity to [onToolClick].
 */
class ToolsAdapter(
    val activity: Activity,
    val tools: List<*>,
    val onToolClick: (Any?) -> Any?,
) : RecyclerView.Adapter<ToolsAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.tool_card_image)
        val title: TextView = view.findViewById(R.id.tool_card_title)
    }

    /**
     * The count comes straight from the list, so the caller must notify the adapter after changing
     * it.
     */
    override fun getItemCount(): Int = tools.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tool_card, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cast is unchecked. An element that is not a RecommendedActivityModel throws
        // ClassCastException when it is bound.
        val tool = tools[position] as RecommendedActivityModel
        holder.title.text = tool.title
        if (tool.thumbUrl.isNotEmpty()) {
            // Glide.with(activity) ties the image request to that activity's lifecycle.
            Glide.with(activity).load(tool.thumbUrl).into(holder.image)
        }
        // The listener is set again on each bind. A recycled holder then reports the tool now at
        // its position, not the one it showed before.
        holder.itemView.setOnClickListener { onToolClick(tool) }
    }
}

package app.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row whose click runs [onItemClick] (TaggedClickListener kind 7). */
class RecyclerHolder(itemView: View, val onItemClick: () -> Unit) : RecyclerView.ViewHolder(itemView)

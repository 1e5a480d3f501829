package app.recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose items the user picks and un-picks with a tap: [selectedItems] holds the keys of the
 * picked items, changed in place by the item click handlers, which also set each item's highlight.
 */
abstract class SelectableAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The keys of the picked items, in the order they were picked. */
    val selectedItems: ArrayList<String> = ArrayList()
}

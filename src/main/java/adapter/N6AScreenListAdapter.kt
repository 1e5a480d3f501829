/*
 * Shows a step's options as rows built in code: a vertical LinearLayout with the header above the
 * description. A picked option's header is bold and its row is selected. The adapter never changes
 * selectedOptionList itself. A tap only reports through onToggle, so a row's picked look changes
 * only after the list is changed and the row is bound again.
 */
package adapter

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.components.bririRia.data.N12AItemListModel
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The options of an N6A step, each its header and description; the options in
 * [selectedOptionList] show as picked. A tap calls [onToggle] with the option and whether it was
 * picked before (true: the tap unpicks it).
 */
class N6AScreenListAdapter(
    private val options: List<N12AItemListModel>,
    var selectedOptionList: ArrayList<N12AItemListModel>,
    private val onToggle: (N12AItemListModel, Boolean) -> Unit,
) : RecyclerView.Adapter<N6AScreenListAdapter.OptionHolder>() {

    class OptionHolder(val row: LinearLayout, val header: QuicksandTextView, val subHeader: QuicksandTextView) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.VERTICAL
        /**
         * The row is created in code rather than inflated into the parent, so it needs
         * RecyclerView.LayoutParams: full width, and as tall as its two texts.
         */
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val header = QuicksandTextView(parent.context)
        val subHeader = QuicksandTextView(parent.context)
        row.addView(header)
        row.addView(subHeader)
        return OptionHolder(row, header, subHeader)
    }

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val option = options[position]
        // contains compares with the option's equals, so an option counts as picked only if an
        // equal one is in the list.
        val selected = selectedOptionList.contains(option)
        holder.header.text = option.header
        holder.header.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.subHeader.text = option.subHeader
        holder.row.isSelected = selected
        // The picked state is read again at tap time instead of reusing selected, so a list
        // changed since the bind is seen.
        holder.row.setOnClickListener { onToggle(option, selectedOptionList.contains(option)) }
    }
}

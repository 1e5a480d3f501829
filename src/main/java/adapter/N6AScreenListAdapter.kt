package adapter

import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.components.bririRia.data.N12AItemListModel

/**
 * The options of the N6A multiple-choice screen: each row shows an option's header and
 * sub-header with a tick for the chosen ones. A tap reports the option and whether it was chosen
 * before (true means it is being unticked); the screen then hands back the new
 * [selectedOptionList] and redraws the list.
 */
class N6AScreenListAdapter(
    private val options: List<N12AItemListModel>,
    var selectedOptionList: ArrayList<N12AItemListModel>,
    private val onOptionToggled: (N12AItemListModel, Boolean) -> Unit,
) : RecyclerView.Adapter<N6AScreenListAdapter.OptionHolder>() {

    class OptionHolder(val row: LinearLayout, val tick: CheckBox, val header: TextView, val subHeader: TextView) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
        val context = parent.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        val tick = CheckBox(context).apply {
            isClickable = false
            isFocusable = false
        }
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        }
        val header = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTypeface(typeface, Typeface.BOLD)
        }
        val subHeader = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f) }
        texts.addView(header)
        texts.addView(subHeader)
        row.addView(tick)
        row.addView(texts)
        return OptionHolder(row, tick, header, subHeader)
    }

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val option = options[position]
        val chosen = selectedOptionList.contains(option)
        holder.header.text = option.header
        holder.subHeader.text = option.subHeader
        holder.tick.isChecked = chosen
        holder.row.setOnClickListener { onOptionToggled(option, chosen) }
    }

    override fun getItemCount(): Int = options.size
}

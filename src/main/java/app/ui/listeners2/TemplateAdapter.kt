package app.ui.listeners2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A goal's logs as grid cells, newest first: each cell the log's date and texts, each text under
 * the template's label of the same position when there is one ("label: text").
 */
class TemplateAdapter(
    private val labels: List<String>?,
    logs: List<HashMap<String, Any>>
) : RecyclerView.Adapter<TemplateAdapter.Cell>() {

    private val cells = logs.sortedByDescending { (it["date"] as? Number)?.toLong() ?: 0L }

    class Cell(val text: QuicksandTextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount(): Int = cells.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Cell = Cell(QuicksandTextView(parent.context))

    override fun onBindViewHolder(holder: Cell, position: Int) {
        val log = cells[position]
        val lines = GoalLogRowsAdapter.describe(log).split("\n").toMutableList()
        val hasDate = log["date"] is Number
        // Texts follow the date line; each takes the label of its position.
        val labelled = lines.mapIndexed { index, line ->
            val textIndex = if (hasDate) index - 1 else index
            val label = labels?.getOrNull(textIndex)
            if (textIndex >= 0 && !label.isNullOrBlank()) "$label: $line" else line
        }
        holder.text.text = labelled.joinToString("\n")
    }
}

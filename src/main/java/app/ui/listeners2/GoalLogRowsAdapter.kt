package app.ui.listeners2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.widgets.QuicksandTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A goal's logs as plain rows, newest first: each log's date ("date", seconds) and the texts it
 * holds (its "list", or "text").
 */
class GoalLogRowsAdapter(logs: List<HashMap<String, Any>>) : RecyclerView.Adapter<GoalLogRowsAdapter.Row>() {

    private val rows = logs.sortedByDescending { (it["date"] as? Number)?.toLong() ?: 0L }

    class Row(val text: QuicksandTextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row = Row(QuicksandTextView(parent.context))

    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.text.text = describe(rows[position])
    }

    companion object {
        /** "dd MMM yyyy" of the log's date, then its texts, one a line. */
        fun describe(log: Map<String, Any>): String {
            val date = (log["date"] as? Number)?.toLong()
            val lines = ArrayList<String>()
            if (date != null) lines.add(SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date(date * 1000)))
            (log["list"] as? List<*>)?.forEach { lines.add(it.toString()) }
            (log["text"] as? String)?.let { lines.add(it) }
            return lines.joinToString("\n")
        }
    }
}

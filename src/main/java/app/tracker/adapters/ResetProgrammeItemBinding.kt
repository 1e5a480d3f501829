package app.tracker.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.R
import com.dorrino.b2b.model.ScreenResult9Model
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The reset programme's saved results, one row a result: the day it was saved (its date is in
 * epoch seconds) and the statements picked that day. An entry that is a number is read as the
 * position of a statement in [statements], anything else is shown as written.
 */
class ResetProgrammeItemBinding(
    private val results: List<ScreenResult9Model>,
    private val context: Context,
    private val statements: List<String>,
) : RecyclerView.Adapter<ResetProgrammeItemBinding.ResultViewHolder>() {

    private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)

    class ResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.reset_programme_result_date)
        val statements: TextView = view.findViewById(R.id.reset_programme_result_statements)
    }

    override fun getItemCount(): Int = results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder =
        ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reset_programme_result, parent, false))

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        val result = results[position]
        holder.date.text = dateFormat.format(Date(result.date * 1000L))
        holder.statements.text = result.list.joinToString("\n") { entry ->
            "• " + (entry.trim().toIntOrNull()?.let { statements.getOrNull(it) } ?: entry)
        }
    }
}

/*
 * Renders each ScreenResult28Model as a single text view whose text is built in bind from
 * newline-joined lines. Answers are paired with questions by index.
 */
package torlelor

import android.content.Context
import android.text.format.DateFormat
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.model.ScreenResult28Model
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.Date

/**
 * The logged results of the s122 screens (result_28), one card of text each: the date, the
 * situation, then each question ([questions], in order) with its answer.
 */
class ResultAdapter2(
    val results: List<ScreenResult28Model>,
    val context: Context,
    val questions: List<String>
) : RecyclerView.Adapter<ResultAdapter2.ResultHolder>() {

    class ResultHolder(val text: QuicksandTextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount(): Int = results.size

    /**
     * The holder's view is a plain QuicksandTextView built in code; no layout params are set here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultHolder = ResultHolder(QuicksandTextView(context))

    override fun onBindViewHolder(holder: ResultHolder, position: Int) {
        val result = results[position]
        val lines = ArrayList<String>()
        // The medium date format follows the device locale; the date is stored in seconds.
        lines.add(DateFormat.getMediumDateFormat(context).format(Date(result.date * 1000)))
        // A null situation adds no line.
        result.situation?.let { lines.add(it) }
        // With 2 questions and 3 answers, the third answer gets no question line, because
        // getOrNull returns null past the end.
        result.answers.forEachIndexed { index, answer ->
            val question = questions.getOrNull(index)
            lines.add(if (question != null) "$question\n$answer" else answer)
        }
        // Each question sits on the line above its answer, since both the pair and the lines are
        // separated by newlines.
        holder.text.text = lines.joinToString("\n")
    }
}

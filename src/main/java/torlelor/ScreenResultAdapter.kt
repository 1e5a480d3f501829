/*
 * Binds saved template screen results into RecyclerView date cards inflated from
 * OptionsMenuBinding. Each card shows the month and day of the save and a container of answer rows
 * inflated from CardBinding. ScreenResultAdapter needs activity and results assigned before use,
 * and it looks up its questions in the activity's templateData under the screen id plus
 * "_question_list". ScreenResult4Adapter and ScreenResult14Adapter share ResultDateCardHolder,
 * which turns stored second timestamps into dates. Every bind empties the answer container first,
 * because holders are recycled.
 */
package torlelor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.MultiClickListener
import app.ui.binding.CardBinding
import app.ui.binding2.OptionsMenuBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult10Model
import com.dorrino.b2b.model.ScreenResult14Model
import com.dorrino.b2b.model.ScreenResult4Model
import com.dorrino.b2b.utils.paramsMapToList
import com.dorrino.b2b.widgets.QuicksandTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ScreenResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * lateinit and must be set before the first bind, since binding reads its screenId,
     * templateData, layoutInflater and strings.
     */
    lateinit var activity: TemplateActivity

    /**
     * If this is read before it is assigned, getItemCount throws
     * UninitializedPropertyAccessException.
     */
    lateinit var results: ArrayList<ScreenResult10Model>

    override fun getItemCount(): Int {
        return results.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ScreenResultViewHolder).let { h ->
            results[position].let { result ->
                // stored date is in seconds
                Date(result.date * 1000).let { date ->
                    SimpleDateFormat("MMM", Locale.getDefault()).format(date).let {
                        // The month abbreviation and two-digit day follow the device locale; a
                        // stored 86400 becomes 86,400,000 ms, which formats as Jan and 02 in UTC.
                        h.monthView.setText(it)
                    }
                    SimpleDateFormat("dd", Locale.getDefault()).format(date).let {
                        h.dayNumberView.setText(it)
                    }
                }
                // Emptied on every bind so a recycled card drops the previous result's row;
                // exactly one row is added back.
                h.answersContainer.let { con ->
                    con.removeAllViews()
                    activity.let { act ->
                        act.templateData.let { ext ->
                            ext[act.screenId + "_question_list"].let { qList ->
                                qList.paramsMapToList().let { questions ->
                                    CardBinding.inflate(act.layoutInflater, con).let { viewHold ->
                                        val skTr =
                                            act.screenId == "s39" || act.screenId == "s38"
                                        // Screens s38 and s39 show a fixed string resource; any
                                        // other screen uses the first question, so an empty
                                        // question list there throws.
                                        val qText =
                                            if (skTr) act.getString(R.string.template_s39_desc) else questions[0]
                                        (viewHold.second as QuicksandTextView).setText(qText)
                                        (viewHold.first as QuicksandTextView).setText(result.text)
                                        con.addView(viewHold.root)
                                    }
                                }
                            }
                        }
                    }
                }

                // A new listener is made on each bind, so the click carries the result currently
                // shown in this holder.
                h.card.setOnClickListener(MultiClickListener(7, this@ScreenResultAdapter, result))
            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = OptionsMenuBinding.inflate(LayoutInflater.from(parent.context), parent)
        // Views are found once here and cached in the holder's lateinit fields, which
        // onBindViewHolder reads on every bind.
        val h = ScreenResultViewHolder(binding.root)
        h.dayNumberView = binding.dayNumber
        h.monthView = binding.month
        h.answersContainer = binding.answersContainer
        h.card = binding.card
        return h
    }

    /**
     * Its four lateinit fields are filled only by onCreateViewHolder, before any bind.
     */
    inner class ScreenResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var monthView: QuicksandTextView
        lateinit var dayNumberView: QuicksandTextView
        lateinit var answersContainer: LinearLayout
        lateinit var card: androidx.cardview.widget.CardView
    }
}

/**
 * Lists the saved results of a template's text screen (ScreenResult4) as date cards, each with
 * the text the user wrote.
 */
class ScreenResult4Adapter(
    val results: ArrayList<ScreenResult4Model>,
    val activity: TemplateActivity,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ResultDateCardHolder.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ResultDateCardHolder
        val result = results[position]
        h.bindDate(result.date)
        // Emptied so recycled cards don't stack rows; exactly one text row is added per bind.
        h.answersContainer.removeAllViews()
        // Only row.first gets text, and a null result text shows as an empty string.
        val row = CardBinding.inflate(activity.layoutInflater, h.answersContainer)
        (row.first as QuicksandTextView).text = result.text ?: ""
        h.answersContainer.addView(row.root)
    }
}

/** Lists the saved results of a template's options screen (ScreenResult14) as date cards. */
class ScreenResult14Adapter(
    val results: ArrayList<ScreenResult14Model>,
    val activity: TemplateActivity,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ResultDateCardHolder.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ResultDateCardHolder
        // Only the date is shown, and the container is emptied so a recycled card keeps no rows
        // from earlier binds.
        h.bindDate(results[position].date)
        h.answersContainer.removeAllViews()
    }
}

/** A date card of saved results: month and day of the save, and a container for its answers. */
class ResultDateCardHolder(binding: OptionsMenuBinding) : RecyclerView.ViewHolder(binding.root) {
    val monthView: QuicksandTextView = binding.month
    val dayNumberView: QuicksandTextView = binding.dayNumber
    val answersContainer: LinearLayout = binding.answersContainer

    /** Shows the save time [date] (in seconds) as its month and day. */
    fun bindDate(date: Long) {
        // Date expects milliseconds, so a stored 60 becomes 60,000; both formatters use the
        // default time zone, so the same value can show different days in different zones.
        val asDate = Date(date * 1000)
        monthView.text = SimpleDateFormat("MMM", Locale.getDefault()).format(asDate)
        dayNumberView.text = SimpleDateFormat("dd", Locale.getDefault()).format(asDate)
    }

    companion object {
        /**
         * Both ScreenResult4Adapter and ScreenResult14Adapter use this for every view type.
         */
        fun create(parent: ViewGroup): ResultDateCardHolder =
            ResultDateCardHolder(OptionsMenuBinding.inflate(LayoutInflater.from(parent.context), parent))
    }
}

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
import com.dorrino.b2b.utils.paramsMapToList
import com.dorrino.b2b.widgets.QuicksandTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Lists saved screen results as date cards with the question and the stored answer; activity and
 * results must be set before the list is shown.
 */
class ScreenResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var activity: TemplateActivity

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
                        h.monthView.setText(it)
                    }
                    SimpleDateFormat("dd", Locale.getDefault()).format(date).let {
                        h.dayNumberView.setText(it)
                    }
                }
                h.answersContainer.let { con ->
                    con.removeAllViews()
                    activity.let { act ->
                        act.templateData.let { ext ->
                            ext[act.screenId + "_question_list"].let { qList ->
                                qList.paramsMapToList().let { questions ->
                                    CardBinding.inflate(act.layoutInflater, con).let { viewHold ->
                                        val skTr =
                                            act.screenId == "s39" || act.screenId == "s38"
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

                // Passes the result with code 7 so the adapter can be told which item was acted
                // on.
                h.card.setOnClickListener(MultiClickListener(7, this@ScreenResultAdapter, result))
            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflated into parent here; the binding's layout must not be attached by the RecyclerView
        // a second time.
        val binding = OptionsMenuBinding.inflate(LayoutInflater.from(parent.context), parent)
        val h = ScreenResultViewHolder(binding.root)
        h.dayNumberView = binding.dayNumber
        h.monthView = binding.month
        h.answersContainer = binding.answersContainer
        h.card = binding.card
        return h
    }

    inner class ScreenResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var monthView: QuicksandTextView
        lateinit var dayNumberView: QuicksandTextView
        lateinit var answersContainer: LinearLayout
        lateinit var card: androidx.cardview.widget.CardView
    }
}

package torlelor

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult16Model

/**
 * Lists the saved results of a template's result-16 screen as date cards (month and day of each
 * save), as ScreenResult14Adapter does for result 14; data and instance must be set before the
 * list is shown.
 */
class GoalDataFragment : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var data: ArrayList<ScreenResult16Model>

    lateinit var instance: TemplateActivity

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ResultDateCardHolder.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ResultDateCardHolder
        h.bindDate(data[position].date)
        h.answersContainer.removeAllViews()
    }
}

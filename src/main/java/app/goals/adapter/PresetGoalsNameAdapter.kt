/*
 * Lists preset goal titles in tagged-item rows. Binding sets each row's title and gives the row
 * layout a NavigateClickListener built from this adapter, the row position and 2.
 */
package app.goals.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.callbacks.NavigateClickListener
import app.ui.binding2.TaggedLayoutBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.model.PresetGoal
import com.dorrino.b2b.utils.LogHelper
import java.util.ArrayList

class PresetGoalsNameAdapter(
    var presetGoals: ArrayList<PresetGoal>,
    val listener: (PresetGoal) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val logTag = LogHelper.makeLogTag("PresetGoalsNameAdapter")

    override fun getItemCount(): Int = presetGoals.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PresetGoalViewHolder
        // Any exception while binding, such as a position past the end after presetGoals is
        // reassigned, is logged instead of thrown, and the row stays as it was.
        try {
            viewHolder.binding.run {
                viewHolder.binding.textView.text = presetGoals[position].title
               // The position is captured at bind time, so a click refers to the index the row had
               // when it was last bound.
               layout.setOnClickListener(
                    NavigateClickListener(this@PresetGoalsNameAdapter, position, 2)
                )
            }

        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PresetGoalViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_tagged_item,
                parent,
                false
            )
        )

    inner class PresetGoalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = TaggedLayoutBinding.bind(itemView)
    }
}

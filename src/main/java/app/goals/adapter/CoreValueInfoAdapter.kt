/*
 * Shows a fixed list of info cards, each row an image and a text taken from the matching
 * GoalsCoreValueInfoModel. The adapter keeps the list reference it was given, so later changes to
 * that list appear only after the caller notifies the adapter.
 */
package app.goals.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.components.dashboard.model.GoalsCoreValueInfoModel
import com.dorrino.b2b.utils.LogHelper
import infobinding.CoreValueInfoBinding
import java.util.ArrayList

class CoreValueInfoAdapter(val items: ArrayList<GoalsCoreValueInfoModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val logTag = LogHelper.makeLogTag("GoalsRevampCoreValueGoalsListAdapter")

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return InfoViewHolder(CoreValueInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates InfoViewHolder.
        val h = holder as InfoViewHolder
        val items = items
        try {
            h.binding.text.text = items[position].content
            // cardImage is used as a drawable resource id; a failure here is logged and leaves the
            // row partly bound.
            h.binding.image.setImageResource(items[position].cardImage)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    inner class InfoViewHolder(val binding: CoreValueInfoBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Supplies three fixed placeholder rows with no data binding, each inflating a layout chosen by
 * the compact flag.
 */
package obritra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.R

class SkeletonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val compact = true

    override fun getItemCount(): Int = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // compact is always true, so skeleton_therapist_packages is the layout inflated here.
        val layout = if (compact) R.layout.skeleton_therapist_packages else 2131560305
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return SkeletonViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skeleton doesn't need binding
    }

    inner class SkeletonViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

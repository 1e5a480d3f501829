package libraryui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The library's top-picks resources by category chip: one row a resource with its title; only the
 * resources of the selected category are shown (none until a category is selected).
 */
class ResourceListAdapter(
    private val resourcesByCategory: Map<String, List<RaldaNixModel>>,
) : RecyclerView.Adapter<ResourceListAdapter.ResourceHolder>() {

    class ResourceHolder(val titleText: QuicksandTextView) : RecyclerView.ViewHolder(titleText)

    private var shown: List<RaldaNixModel> = emptyList()

    /** Shows the resources of [category] (a chip's text); an unknown category shows none. */
    fun selectCategory(category: String) {
        shown = resourcesByCategory[category] ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceHolder {
        val titleText = QuicksandTextView(parent.context)
        titleText.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ResourceHolder(titleText)
    }

    override fun getItemCount(): Int = shown.size

    override fun onBindViewHolder(holder: ResourceHolder, position: Int) {
        val resource = shown[position]
        holder.titleText.text = resource.fields.firstOrNull { it.data_title == "title" }?.value as? String ?: ""
    }
}

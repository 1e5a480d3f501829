/*
 * Lists plain strings, one text row per item, with no click handling or selection state.
 */
package app.recycler

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ViewAndBundleAdapter
import app.ui.binding2.ImageTextItemBinding
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBindings

class N7ScreenListAdapter(
    val items: List<String>) :
    RecyclerView.Adapter<N7ScreenListAdapter.N7ItemViewHolder>() {

    val logTag = LogHelper.makeLogTag("N7AScreenListAdapter")

    class N7ItemViewHolder(val binding: ImageTextItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: N7ItemViewHolder, position: Int) {
        val viewHolder = holder.binding
        try {
            // An out-of-range position or a failed cast throws inside the try and is logged,
            // leaving the row as inflated.
            val data = items[position]
            (viewHolder.value as QuicksandTextView).text = data
        }catch (e : Exception){
            LogHelper.e(logTag,e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): N7ItemViewHolder {
        val view = ViewAndBundleAdapter.inflateLayout(parent, 2131560386, parent, false)
        // Id of the first required view that could not be found
        var missingId = 2131365891
        val value = ViewBindings.findChildViewById<View>(view, 2131365891) as QuicksandTextView?
        if (value != null) {
            missingId = 2131366396
            val bottomView = ViewBindings.findChildViewById<View>(view, 2131366396)
            if (bottomView != null) {
                missingId = 2131366401
                // This image view is only checked for presence. The binding keeps only the root,
                // the text view and bottomView.
                if ((ViewBindings.findChildViewById<View>(view, 2131366401) as AppCompatImageView?) != null) {
                    val root = view as ConstraintLayout
                    val vh = N7ItemViewHolder(ImageTextItemBinding(root, value, bottomView))
                    // Marked not recyclable, so the holder is never pooled for reuse at another
                    // position.
                    vh.setIsRecyclable(false)
                    return vh
                }
            }
        }
        // This line is reached only when a lookup returned null, and the message carries
        // missingId's resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}

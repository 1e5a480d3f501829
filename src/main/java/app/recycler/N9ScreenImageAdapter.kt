/*
 * Shows one image row per URL in imageUrls, loaded with Glide into each row's image view. A null
 * list gives zero rows. The adapter keeps no selection state, and each bind only starts one load.
 * Row views are built by manual lookups, and the image view is reached through the binding's
 * delegate.
 */
package app.recycler

import android.view.LayoutInflater

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrino.b2b.utils.LogHelper
import androidx.viewbinding.ViewBindings
import app.data3.LoginRepository
import collections.ListUtils

class N9ScreenImageAdapter(val imageUrls: List<String>?, val host : FragmentActivity) :
    RecyclerView.Adapter<N9ScreenImageAdapter.N9ItemViewHolder>() {
    val logTag = LogHelper.makeLogTag("N9ScreenImageAdapter")

    class N9ItemViewHolder(val binding: LoginRepository) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        // A null list counts as empty rather than throwing.
        return imageUrls?.size ?: 0
    }

    override fun onBindViewHolder(holder: N9ItemViewHolder, position: Int) {
        val viewHolder = holder.binding
        try {
            if (imageUrls != null) {
                // The URL comes from ListUtils.getOrNull, and a load starts only when that lookup
                // gives a non-null value.
                val data = ListUtils.getOrNull(position, imageUrls)
                if (data != null) {
                    // Glide.with(host) ties the request to the activity's lifecycle, so the load
                    // is paused or cleared along with it.
                    Glide.with(host).load(data)
                        .into(viewHolder.delegate as AppCompatImageView)
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): N9ItemViewHolder {
        // Inflation here goes through LayoutInflater from parent's context, still without
        // attaching to parent.
        val view = LayoutInflater.from(parent.context).inflate(2131560389, parent, false)
        // Id of the first required view that could not be found
        var missingId = 2131362967
        // The CardView is only checked for presence; only the root and the image view go into the
        // binding.
        if ((ViewBindings.findChildViewById<View>(view, 2131362967) as CardView?) != null) {
            missingId = 2131363867
            val imageView = ViewBindings.findChildViewById<View>(view, 2131363867) as AppCompatImageView?
            if (imageView != null) {
                val root = view as ConstraintLayout
                val vh = N9ItemViewHolder(LoginRepository(5, root, imageView))
                // The holder is kept out of the shared recycle pool.
                vh.setIsRecyclable(false)
                return vh
            }
        }
        // This line is reached only when a lookup returned null, and it names the missing view's
        // resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}

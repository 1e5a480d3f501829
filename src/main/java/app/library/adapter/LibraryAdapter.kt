package app.library.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.SwitchingClickListener
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The library's posts, one row each showing the post's title; a tap logs the post
 * (SwitchingClickListener kind 1) and hands it to [callback] with whether the user has read it.
 */
class LibraryAdapter(
    private val posts: List<RaldaNixModel>,
    val callback: (RaldaNixModel, Boolean) -> Unit
) : RecyclerView.Adapter<LibraryAdapter.PostHolder>() {

    class PostHolder(val titleText: QuicksandTextView) : RecyclerView.ViewHolder(titleText)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostHolder {
        val titleText = QuicksandTextView(parent.context)
        titleText.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return PostHolder(titleText)
    }

    override fun getItemCount(): Int = posts.size

    override fun onBindViewHolder(holder: PostHolder, position: Int) {
        val post = posts[position]
        holder.titleText.text = post.fields.firstOrNull { it.data_title == "title" }?.value as? String ?: ""
        holder.itemView.setOnClickListener(SwitchingClickListener(1, post, this))
    }
}

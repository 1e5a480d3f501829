package app.journal.image

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrino.b2b.components.journal.model.JournalAttachImageModel
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The pictures attached to a journal entry, each with its upload progress and status ("uploading",
 * "failure", or empty once uploaded). A change with a Bundle payload holding "progress" updates
 * only the row's progress. Tapping a row's remove button calls [onRemove] with its position.
 */
class JournalImageAdapter(
    private val images: List<JournalAttachImageModel>,
    private val onRemove: (Int) -> Unit,
) : RecyclerView.Adapter<JournalImageAdapter.ImageViewHolder>() {

    /** The status text of each row by position. */
    private val statuses = HashMap<Int, String>()

    class ImageViewHolder(
        val row: LinearLayout,
        val image: AppCompatImageView,
        val progress: ProgressBar,
        val status: QuicksandTextView,
        val remove: AppCompatImageView,
    ) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val context = parent.context
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        val image = AppCompatImageView(context)
        val size = (72 * context.resources.displayMetrics.density).toInt()
        row.addView(image, LinearLayout.LayoutParams(size, size))
        val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        progress.max = 100
        row.addView(progress, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val status = QuicksandTextView(context)
        row.addView(status)
        val remove = AppCompatImageView(context)
        remove.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        row.addView(remove)
        return ImageViewHolder(row, image, progress, status, remove)
    }

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val item = images[position]
        val url = item.imageUploadedURL
        Glide.with(holder.image).load(if (url.isNotEmpty()) url else item.imageUri).into(holder.image)
        val status = statuses[position].orEmpty()
        holder.status.text = status
        holder.progress.visibility = if (status == "uploading") View.VISIBLE else View.GONE
        holder.remove.setOnClickListener {
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) onRemove(current)
        }
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int, payloads: MutableList<Any>) {
        val progress = (payloads.lastOrNull() as? Bundle)?.takeIf { it.containsKey("progress") }
        if (progress == null) {
            onBindViewHolder(holder, position)
            return
        }
        holder.progress.visibility = View.VISIBLE
        holder.progress.progress = progress.getDouble("progress").toInt()
    }

    /** Shows [status] on the row at [position]. */
    fun updateStatus(position: Int, status: String) {
        statuses[position] = status
        notifyItemChanged(position)
    }

    /** The row at [position] was uploaded to [url]: its picture is loaded from there. */
    fun setImageUrl(position: Int, url: String) {
        statuses.remove(position)
        if (position in images.indices) images[position].imageUploadedURL = url
        notifyItemChanged(position)
    }

    /** Forgets the status of the removed row at [position]; the rows after it move up. */
    fun onRemoved(position: Int) {
        val moved = statuses.filterKeys { it > position }
        statuses.keys.removeAll { it >= position }
        moved.forEach { (key, value) -> statuses[key - 1] = value }
        notifyItemRemoved(position)
    }
}

package app.journal.thinking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorrino.b2b.R
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.journal.model.JournalAttachImageModel
import databinding.LayoutImageAttachBinding

/**
 * The horizontal row of images attached to a journal entry. An image shows its placeholder and
 * progress until its bitmap is in (BitmapImageTarget); a stored image loads from its download URL,
 * a new one from the picked file. When not read-only each image gets a remove icon, which drops it
 * from the row and reports its former position to onImageRemoved. A tap on an image reports its
 * position to onImageTap.
 */
class AttachImageAdapter(
    val items: ArrayList<JournalAttachImageModel>,
    val activity: FragmentActivity,
    val isReadOnly: Boolean,
    val onImageRemoved: (Int) -> Any?,
    val onImageTap: (Int) -> Any?,
) : RecyclerView.Adapter<AttachImageAdapter.ViewHolder>() {

    /** Options every attachment load uses; the full-screen viewer loads with the same ones. */
    val requestOptions: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)

    class ViewHolder(val binding: LayoutImageAttachBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutImageAttachBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val model = items[position]
        // Until the bitmap arrives the placeholder and progress show and the image can't be removed.
        binding.removeIcon.visibility = View.GONE
        binding.group.visibility = View.VISIBLE
        binding.shapeImage.visibility = View.VISIBLE
        binding.progress.visibility = View.VISIBLE
        val source: Any? = model.imageUploadedURL.takeIf { it.isNotEmpty() } ?: model.imageUri
        if (source != null && model.imageUploadStatus !is ImageResponse.Failure) {
            Glide.with(activity)
                .asBitmap()
                .load(source)
                .apply(requestOptions)
                .into(BitmapImageTarget(binding, this))
        } else {
            // A failed upload (or an image with nothing to load) keeps its placeholder only.
            binding.progress.visibility = View.GONE
            if (!isReadOnly) binding.removeIcon.visibility = View.VISIBLE
        }
        binding.image.setOnClickListener(ImageClickListener(this, position))
        binding.removeIcon.setOnClickListener { removeImage(holder.bindingAdapterPosition) }
    }

    /** A tap on the image at position. */
    fun onImageClick(position: Int) {
        if (position !in items.indices) return
        if (items[position].imageUploadStatus is ImageResponse.Failure) {
            Toast.makeText(activity, activity.getString(R.string.attach_image_failed), Toast.LENGTH_SHORT).show()
        }
        onImageTap(position)
    }

    /** Appends a newly picked image to the row. */
    fun addItem(model: JournalAttachImageModel) {
        items.add(model)
        notifyItemInserted(items.size - 1)
    }

    /** Drops the image at position from the row, without reporting it to onImageRemoved. */
    fun removeItem(position: Int) {
        if (position !in items.indices) return
        items.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, items.size - position)
    }

    /** Rebinds the row at position after its upload status ("uploading", "failure") changed. */
    fun updateStatus(position: Int, status: String) {
        if (position !in items.indices) return
        when (status) {
            "uploading" -> items[position].imageUploadStatus = ImageResponse.UploadingStarted
            "failure" -> items[position].imageUploadStatus = ImageResponse.Failure("")
        }
        notifyItemChanged(position)
    }

    /** Shows the uploaded image at position from its download URL. */
    fun setImageUrl(position: Int, url: String) {
        if (position !in items.indices) return
        items[position].imageUploadedURL = url
        items[position].imageUploadStatus = ImageResponse.Success(url)
        notifyItemChanged(position)
    }

    private fun removeImage(position: Int) {
        if (isReadOnly || position !in items.indices) return
        items.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, items.size - position)
        onImageRemoved(position)
    }
}

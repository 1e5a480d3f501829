/*
 * Lists the pictures held in the activity-scoped JournalImageViewModel as a single vertical
 * column, one full-width picture per row. The RecyclerView and its rows are built in code. Each
 * change to imageUrls swaps the adapter's list wholesale. A remove tap hands the row's live
 * position to removeHandler. removeImage edits the view model's list, and the change returns
 * through the observer.
 */
package app.journal.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ViewEventHandler
import app.journal.image.JournalImageViewModel
import com.bumptech.glide.Glide
import com.dorrino.b2b.utils.LogHelper

/**
 * A journal entry's pictures: the entry's pictures one under another, each with a remove button. A remove tap asks first (ViewEventHandler(this, 1)); the
 * confirmed removal goes through [removeImage].
 */
class JournalPhotoFragment : Fragment() {

    val TAG: String = LogHelper.makeLogTag(JournalPhotoFragment::class.java)

    /**
     * The instance is shared across the activity, so a removal here also reaches
     * JournalGalleryFragment's grid.
     */
    val journalViewModel: JournalImageViewModel by activityViewModels()

    private val removeHandler = ViewEventHandler(this, 1)

    private val adapter = ImageAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        // A vertical list, unlike the gallery's three-column grid.
        list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(inflater.context)
        list.adapter = adapter
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view's lifecycle, so the observer goes away with the view and is added
        // again when the view is re-created.
        journalViewModel.imageUrls.observe(viewLifecycleOwner) { urls -> adapter.submit(urls) }
    }

    /** Removes the picture at [position] once the user confirmed it. */
    fun removeImage(position: Int) {
        // Positions outside the list leave it unchanged. For example, urls [a, b] at position 0
        // become [b].
        journalViewModel.removeImage(position)
    }

    private inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.Holder>() {
        private var urls: List<String> = emptyList()

        inner class Holder(val frame: FrameLayout, val image: AppCompatImageView, val remove: AppCompatImageView) :
            RecyclerView.ViewHolder(frame)

        fun submit(newUrls: List<String>) {
            urls = newUrls
            // Without a diff, the whole list rebinds.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val context = parent.context
            val frame = FrameLayout(context)
            val image = AppCompatImageView(context)
            // adjustViewBounds lets the wrap-content height follow the picture's aspect ratio at
            // full width.
            image.adjustViewBounds = true
            frame.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val remove = AppCompatImageView(context)
            remove.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            frame.addView(remove, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END))
            return Holder(frame, image, remove)
        }

        override fun getItemCount(): Int = urls.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            Glide.with(holder.image).load(urls[position]).into(holder.image)
            holder.remove.setOnClickListener {
                // Reads the holder's position when tapped, so shifts from earlier removals are
                // respected. An unbound holder reports NO_POSITION and is ignored.
                val current = holder.bindingAdapterPosition
                if (current != RecyclerView.NO_POSITION) removeHandler(current)
            }
        }
    }
}

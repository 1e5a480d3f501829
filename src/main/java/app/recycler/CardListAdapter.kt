/*
 * Shows a list of cards, one per map in items, read by the keys "title", "description" and
 * "image". onCreateViewHolder inflates the row layout, checks the required child views one at a
 * time and wraps them in a binding. onBindViewHolder fills the texts, loads the image with Glide
 * and gives the button a click listener that carries this adapter and the row's map. Holders are
 * made non-recyclable, so each row keeps the views and listener it was bound with.
 */
package app.recycler

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import app.cards.RowJournalCardListItemBinding
import app.adapters.BindingViewAdapter
import androidx.viewbinding.ViewBindings
import app.ui.callbacks.ActionClickListener
import app.ui.listeners2.DynamicCallback

/**
 * items is held by reference, so changes to the list show only after RecyclerView is notified of
 * them.
 */
class CardListAdapter(val items: ArrayList<HashMap<String, Any?>>, activity: FragmentActivity, val listener: DynamicCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val logTag = LogHelper.makeLogTag("N30ScreenListAdapter")

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = BindingViewAdapter.inflateLayout(parent, R.layout.row_journal_card_list_item, parent, false)
        // missingId always names the view being looked up, so if cardContainer exists but
        // cardImage does not, the exception reports cardImage.
        var missingId = R.id.cardContainer
        if (ViewBindings.findChildViewById<CardView>(view, R.id.cardContainer) != null) {
            missingId = R.id.cardImage
            val image = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.cardImage)
            if (image != null) {
                missingId = R.id.cardButton
                val button = ViewBindings.findChildViewById<QuicksandButton>(view, R.id.cardButton)
                if (button != null) {
                    missingId = R.id.cardDescription
                    val description = ViewBindings.findChildViewById<QuicksandTextView>(view, R.id.cardDescription)
                    if (description != null) {
                        missingId = R.id.cardTitle
                        val title = ViewBindings.findChildViewById<QuicksandTextView>(view, R.id.cardTitle)
                        if (title != null) {
                            val layout = view as ConstraintLayout
                            // setIsRecyclable(false) stops RecyclerView from reusing this holder
                            // for other positions.
                            return CardViewHolder(RowJournalCardListItemBinding(layout, image, button, description, title, 5)).apply { this.setIsRecyclable(false) }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as CardViewHolder).binding.apply {
                // An out-of-range position gives null data, so both texts are cleared and Glide is
                // handed a null model.
                val data = items.getOrNull(position)
                (this.title as QuicksandTextView).text = (data?.get("title") as? String)
                (this.description as QuicksandTextView).text = (data?.get("description") as? String)
                // The safe casts treat any value that is not a String as null.
                Glide.with((root as ConstraintLayout).context).asBitmap().load((data?.get("image") as? String)).into(this.image as AppCompatImageView)
                (this.button as QuicksandButton).setOnClickListener(ActionClickListener(2, this@CardListAdapter, data))
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    inner class CardViewHolder(val binding: RowJournalCardListItemBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)

}

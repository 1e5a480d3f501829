package app.adapters

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.ClickHandler
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.GratitudeLetterModel
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.Date

/**
 * The gratitude letters of the template screen (GratitudeLettersFragment): the caller sets [letters]
 * (written letters first, then uploaded pictures) and [activity]. A written letter shows its date and
 * text; an uploaded picture shows its date and the picture, and a tap on it opens the picture full
 * screen (ClickHandler kind 9, which reads [context]).
 */
class GratitudeLetterAdapter : RecyclerView.Adapter<GratitudeLetterAdapter.LetterViewHolder>() {

    var letters: ArrayList<Any> = ArrayList()

    var activity: TemplateActivity? = null

    /** Set while the adapter is attached to its RecyclerView, null before and after. */
    var context: Context? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        context = null
    }

    override fun getItemCount(): Int = letters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LetterViewHolder =
        LetterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gratitude_letter, parent, false))

    override fun onBindViewHolder(holder: LetterViewHolder, position: Int) {
        val letter = letters[position] as GratitudeLetterModel
        // The stored date is in seconds.
        holder.date.text = DateFormat.format("dd MMM yyyy", Date(letter.date * 1000)).toString()
        if (letter.isImage) {
            holder.letter.visibility = View.GONE
            holder.image.visibility = View.VISIBLE
            // The stored download address has no scheme, as in the full-screen view.
            Glide.with(holder.itemView.context).load("https://" + letter.downloadUrl).into(holder.image)
            holder.image.setOnClickListener(ClickHandler(this, letter, null))
        } else {
            holder.image.visibility = View.GONE
            holder.image.setOnClickListener(null)
            holder.letter.visibility = View.VISIBLE
            holder.letter.text = letter.letter
        }
    }

    class LetterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: QuicksandTextView = view.findViewById(R.id.gratitude_letter_date)
        val letter: QuicksandTextView = view.findViewById(R.id.gratitude_letter_text)
        val image: AppCompatImageView = view.findViewById(R.id.gratitude_letter_image)
    }
}

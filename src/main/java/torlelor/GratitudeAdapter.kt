/*
 * Binds each GratitudeLetterModel to a row from item_gratitude_letter. The row's date is formatted
 * from seconds, and isImage chooses between the letter's text and its picture. Glide loads the
 * picture from downloadUrl using the adapter's context.
 */
package torlelor

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.model.GratitudeLetterModel
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.Date

/**
 * The user's gratitude letters on the activity's log screen: each row shows its date and either the
 * written letter or the uploaded picture (isImage), loaded from its download URL.
 */
class GratitudeAdapter(
    private val items: ArrayList<GratitudeLetterModel>,
    private val context: Context,
) : RecyclerView.Adapter<GratitudeAdapter.LetterViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * attachToRoot is false because RecyclerView adds the row to its parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LetterViewHolder =
        LetterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gratitude_letter, parent, false))

    override fun onBindViewHolder(holder: LetterViewHolder, position: Int) {
        val item = items[position]
        // The stored date is in seconds.
        holder.date.text = DateFormat.format("dd MMM yyyy", Date(item.date * 1000)).toString()
        // Both branches set both visibilities, because a recycled row that last showed a picture
        // would otherwise show the picture and the letter together.
        if (item.isImage) {
            holder.letter.visibility = View.GONE
            holder.image.visibility = View.VISIBLE
            // Glide loads asynchronously, so the picture appears after the bind returns.
            Glide.with(context).load(item.downloadUrl).into(holder.image)
        } else {
            holder.image.visibility = View.GONE
            holder.letter.visibility = View.VISIBLE
            holder.letter.text = item.letter
        }
    }

    class LetterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The views are looked up once when the holder is created, not on every bind.
         */
        val date: QuicksandTextView = view.findViewById(R.id.gratitude_letter_date)
        val letter: QuicksandTextView = view.findViewById(R.id.gratitude_letter_text)
        val image: AppCompatImageView = view.findViewById(R.id.gratitude_letter_image)
    }
}

package app.tracker.adapters

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.activities.ActivityCatalog
import app.mood2.MoodLogItem
import app.ui.binding2.IncMoodHistoryDashedEntryBinding
import app.ui.binding2.ItemMoodBinding
import com.dorrino.b2b.R

/**
 * Adapter for the mood history list.
 *
 * Each day appears as one card showing up to 3 of its entries.
 * Tapping the card calls [onItemClick] with the day's data and its formatted date.
 */
class MoodHistoryAdapter(
    private val list: ArrayList<MoodLogItem>,
    private val utils: ActivityCatalog,
    internal val onItemClick: (item: MoodLogItem, dateString: String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class MoodViewHolder(val binding: ItemMoodBinding) : RecyclerView.ViewHolder(binding.root)

    /** The days shown, oldest page first; the list is changed in place as pages come and go. */
    val entries: ArrayList<MoodLogItem> get() = list

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MoodViewHolder(ItemMoodBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MoodViewHolder
        val entry = list[position]
        val dateString = DateFormat.format("dd MMM yyyy", entry.dateInMillis).toString()

        holder.binding.date.setText(dateString)

        val count = entry.list.size
        // The plural form is used only when the count is above one.
        holder.binding.entryCount.setText("$count ${if (count > 1) "entries" else "entry"}")

        // Clear and re-populate the dashed rows
        holder.binding.container.removeAllViews()

        // The listener is replaced on every bind so a recycled card reports the entry it now
        // shows.
        holder.binding.card.setOnClickListener {
            onItemClick(entry, dateString)
        }

        // Show up to 3 entries of the day
        val items = entry.list.take(3)
        for (item in items) {
            val view = LayoutInflater.from(holder.itemView.context)
                .inflate(R.layout.inc_mood_history_dashed_entry, holder.binding.container, false)
            val binding2 = IncMoodHistoryDashedEntryBinding.bind(view)
            binding2.imgEmoji.setImageResource(ActivityCatalog.getRatingIcon(item.mood))
            binding2.lblTitle.setText(ActivityCatalog.getRatingLabel(item.mood))
            // The stored time is in seconds, so it is scaled to milliseconds; 3600 becomes
            // 3,600,000. "hh" with "a" gives 12-hour time with an AM/PM marker.
            val timeStr = DateFormat.format("hh:mm a", item.date.time * 1000).toString()
            binding2.lblTime.setText(timeStr)

            // Build the emotions text for this row; hidden when blank
            val emotionsText = buildEmotionsText(item.mood, item.emotions, holder.itemView.context)
            if (emotionsText != null && !emotionsText.isBlank()) {
                binding2.lblEmotions.isVisible = true
                binding2.lblEmotions.setText(emotionsText)
            } else {
                binding2.lblEmotions.isVisible = false
            }

            holder.binding.container.addView(view)
        }
    }

    /**
     * Joins the emotion names with a separator string placed between them,
     * tinting the first character of each separator with the mood's colour.
     */
    fun buildEmotionsText(mood: Int, emotions: ArrayList<String>?, context: Context): SpannableString? {
        // A null list returns null, and the row hides the label. An empty list gives an empty
        // string, which the blank check also hides.
        if (emotions == null) return null
        val sb = StringBuilder()
        val emojiStarts = mutableListOf<Int>()

        emotions.forEachIndexed { index, label ->
            if (index != 0) {
                sb.append("  ")
                // This records where each separator starts so that its first character can be
                // tinted later. For ["Calm", "Tired"], "Calm" plus two spaces puts the start at 6.
                emojiStarts.add(sb.length)
                sb.append(context.getString(R.string.string_emoji))
                sb.append("  ")
            }
            sb.append(label)
        }

        val spannable = SpannableString(sb.toString())
        // Moods 1 to 4 have their own colours. Any other value, including 0 or out-of-range
        // numbers, uses the happy colour.
        val emojiColor = when (mood) {
            1 -> ContextCompat.getColor(context, R.color.color_mood_dep)
            2 -> ContextCompat.getColor(context, R.color.color_mood_sad)
            3 -> ContextCompat.getColor(context, R.color.color_mood_normal)
            4 -> ContextCompat.getColor(context, R.color.color_mood_ok)
            else -> ContextCompat.getColor(context, R.color.color_mood_happy)
        }
        // Each span covers exactly one character, the one at the recorded separator start.
        emojiStarts.forEach { start ->
            spannable.setSpan(ForegroundColorSpan(emojiColor), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannable
    }
}

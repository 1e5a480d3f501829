/*
 * Shows a list of goal dates as card rows, each bound either as a motivational interview or as an
 * added reflection. onBindViewHolder picks the case for each item. An interview row shows its
 * formatted time, a fixed label and the commitment text. A reflection row shows its time, a red or
 * green banner and icon chosen from the item's val, and the reflection text. Each bound row gets a
 * click handler built from the adapter and the item.
 */
package app.goals.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.MultiClickListener5
import app.dashboard.course.CalendarUtils
import app.ui.binding2.CardButtonBinding
import app.ui.listeners.ClickHandler
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.utils.Utils
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

class GoalDateAdapter(
    val goalDates: ArrayList<GoalDateObj>,
    // Any callback taking the tapped date and whether its row shows an interview (true) or a reflection (false).
    val listener: (Pair<GoalDateObj, Boolean>) -> Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The offset is taken once, at construction, for the current instant, so every interview time
     * is converted with this same offset whatever season it falls in.
     */
    val zoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now())
    val dateFormatter = CalendarUtils()

    /**
     * These are the formatMillis patterns for reflection rows: the full one for the reflection's
     * own time, and the date-only one inside the banner text.
     */
    val dateTimeFormat = "dd MMMM yyyy, h:mm a"
    val dateFormat = "dd MMMM yyyy"

    override fun getItemCount(): Int = goalDates.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as GoalDateViewHolder
        val goalDateObj = goalDates[position]

        // An interview takes priority, so an item carrying one becomes an interview row even when
        // isReflectionAdded is true. An item with neither is not bound, and the row keeps the
        // views it already had.
        if (goalDateObj.motivationalInterview != null) {
            // date.time is read as epoch seconds. This pattern is fixed to English and uses an
            // abbreviated month and a two-digit hour, unlike dateTimeFormat.
            viewHolder.binding.textView.text =
                LocalDateTime.ofEpochSecond(goalDateObj.motivationalInterview!!.date.time, 0, zoneOffset)
                    .format(DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a").withLocale(Locale.ENGLISH))

            viewHolder.binding.root.context.getString(R.string.journal_progress_added)
                .also { (viewHolder.binding.includedRow as TextView).text = it }

            (viewHolder.binding.container as TextView).text =
                goalDateObj.motivationalInterview!!.commitment

            viewHolder.binding.root.setOnClickListener(
                ClickHandler(10, this, goalDateObj)
            )
        } else if (goalDateObj.isReflectionAdded == true) {
            // Seconds are multiplied to milliseconds for formatMillis, so 1,700,000,000 becomes
            // 1,700,000,000,000. Without a reflection date, today's time in seconds is used
            // instead.
            viewHolder.binding.textView.text = dateFormatter.formatMillis(
                 millis = ((goalDateObj.reflection?.date?.time ?: Utils.getTodayTimeInSeconds()) * 1000),
                pattern = dateTimeFormat
            )
            val reflectionValue = goalDateObj.`val`
            val root = viewHolder.binding.root
            viewHolder.binding.run {
                // In this row layout the second line and the icon are a text and an image view.
                val includedRow = includedRow as TextView
                val iconView = iconView as ImageView
                // Only a val equal to 3 gives the red warning banner; any other value, null
                // included, gives the green one.
                if (reflectionValue == 3) {
                    includedRow.text = root.context.getString(
                        R.string.reflection_banner_red,
                        dateFormatter.formatMillis(
                            millis = (goalDateObj.date.time * 1000),
                            pattern = dateFormat
                        )
                    )
                    includedRow.setTextColor(getColor(root.context, R.color.warn_31))
                    // SRC_ATOP tints the icon's drawn pixels with the same color as the banner
                    // text.
                    iconView.setColorFilter(
                        getColor(root.context, R.color.warn_31),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    iconView.setImageResource(R.drawable.ic_caution_red)
                } else {
                    includedRow.text = root.context.getString(
                        R.string.reflection_banner_green,
                        dateFormatter.formatMillis(
                            millis = (goalDateObj.date.time * 1000),
                            pattern = dateFormat
                        )
                    )
                    includedRow.setTextColor(getColor(root.context, R.color.multi_green_55))
                    iconView.setColorFilter(
                        getColor(root.context, R.color.multi_green_55),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    iconView.setImageResource(R.drawable.ic_caution_green)
                }
            }

            (viewHolder.binding.container as TextView).text = goalDateObj.reflection?.reflection
            viewHolder.binding.root.setOnClickListener(
                MultiClickListener5(10, this, goalDateObj)
            )
        }
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches it itself; every
     * row uses the same card layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GoalDateViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.card_button,
                parent,
                false
            )
        )

    inner class GoalDateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The binding is made once per holder, so view lookups are not repeated on every bind.
        val binding = CardButtonBinding.bind(itemView)
    }
}

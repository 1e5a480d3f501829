package app.tracker.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemFactory
import app.activities.ActivityCatalog
import app.ui.binding2.CountdownBinding
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/** What a compact card of the tracker log shows: an icon, a title, a date line and an optional note. */
interface TrackerCardUiModel {
    val iconRes: Int
    val title: String
    val dateText: String
    val note: String?
}

/** One logged mood as a compact card of the tracker log. */
data class TrackerCompactCardUiModel(
    override val iconRes: Int,
    override val title: String,
    override val dateText: String,
    override val note: String?,
    val firestoreDocumentId: String?,
) : TrackerCardUiModel {
    companion object {
        private val dateFormat = DateTimeFormatter.ofPattern("d MMM yyyy, hh:mm a").withLocale(Locale.ENGLISH)

        /** The card of [log] (its date in epoch seconds); [catalog] gives the mood's icon. */
        fun fromLog(log: MultiTrackerModel, catalog: ActivityCatalog): TrackerCompactCardUiModel =
            TrackerCompactCardUiModel(
                iconRes = catalog.getMoodEmoji(log.mood),
                title = ActivityCatalog.getRatingName(log.mood),
                dateText = Instant.ofEpochSecond(log.date.time).atZone(ZoneId.systemDefault()).format(dateFormat),
                note = log.log?.takeIf { it.isNotBlank() },
                firestoreDocumentId = log.firestoreDocumentId,
            )
    }
}

/** A message card placed among the tracker logs (a campaign's card), drawn like a compact card. */
data class TrackerPromoCardUiModel(
    override val iconRes: Int,
    override val title: String,
    override val dateText: String,
    override val note: String?,
) : TrackerCardUiModel

/** A call-to-action row under a list: its [label] and what a tap runs. */
data class CustomListCtaUiModel(val label: String, val onClick: () -> Unit)

/** Draws tracker log cards in the mood log row (icon, title, date, note); the row's menu and chips are not used. */
class TrackerCompactCardItemFactory : ItemFactory<TrackerCardUiModel> {

    class CardViewHolder(val binding: CountdownBinding) : RecyclerView.ViewHolder(binding.root)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        CardViewHolder(CountdownBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: TrackerCardUiModel) {
        val binding = (holder as CardViewHolder).binding
        binding.moodIcon.setImageDrawable(ContextCompat.getDrawable(binding.root.context, item.iconRes))
        binding.moodName.text = item.title
        binding.dateString.text = item.dateText
        binding.menu.visibility = View.GONE
        binding.feelingsLabel.visibility = View.GONE
        binding.feelingsChips.visibility = View.GONE
        binding.activitiesLabel.visibility = View.GONE
        binding.activitiesChips.visibility = View.GONE
        val hasNote = !item.note.isNullOrBlank()
        binding.logLabel.visibility = if (hasNote) View.VISIBLE else View.GONE
        binding.logText.visibility = if (hasNote) View.VISIBLE else View.GONE
        binding.logText.text = item.note
    }
}

/** Draws a [CustomListCtaUiModel] as a full-width button. */
class CustomListCtaItemFactory : ItemFactory<CustomListCtaUiModel> {

    class CtaViewHolder(val button: AppCompatButton) : RecyclerView.ViewHolder(button)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        CtaViewHolder(AppCompatButton(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: CustomListCtaUiModel) {
        val button = (holder as CtaViewHolder).button
        button.text = item.label
        button.setOnClickListener { item.onClick() }
    }
}

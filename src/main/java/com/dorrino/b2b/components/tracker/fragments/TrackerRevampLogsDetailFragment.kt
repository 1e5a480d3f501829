/*
 * Shows one day's mood logs in a list for the log actions to work on. On view creation, each
 * stored entry in the insights view model becomes a display row with its time, emoji, colours and
 * activity icons. The rows are posted as a single-use event, and observing that event creates the
 * list adapter with edit, share and remove handlers. When the insights view model reports a
 * non-blank update message, a refresh event is set on the shared tracker view model and the
 * activity is closed.
 */
package com.dorrino.b2b.components.tracker.fragments

import tracker.insights.TrackerRevampViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import bindings.FragmentTrackerRevampLogsDetailBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Locale
import app.tracker.adapters.TrackerHistoryAdapter
import app.callbacks.ItemBindCallback
import app.loginflow.ActionHandler
import tracker.callbacks.MultiActionFunction
import tracker.insights.TrackerRevampInsightsViewModel
import app.activities.ActivityCatalog
import app.mood2.TrackerRevampActivityModel
import app.mood2.TrackerRevampModel

class TrackerRevampLogsDetailFragment : Fragment() {

    val logTag: String = LogHelper.makeLogTag("TrackerLogsDetailFragment")

    var binding: FragmentTrackerRevampLogsDetailBinding? = null
        val viewModel: TrackerRevampViewModel by activityViewModels()
        val detailViewModel: TrackerRevampInsightsViewModel by activityViewModels()
        var historyAdapter: TrackerHistoryAdapter? = null

        /** The day's logs adapter under the name the log actions use. */
        var moodMapper: TrackerHistoryAdapter?
            get() = historyAdapter
            set(value) {
                historyAdapter = value
            }

        /**
         * The detailViewModel property already creates a JVM getter named getDetailViewModel.
         * Without this rename the two signatures would clash.
         */
        @JvmName("detailViewModelOf")
        fun getDetailViewModel(): TrackerRevampInsightsViewModel = detailViewModel

        fun detailViewModel(): TrackerRevampInsightsViewModel = detailViewModel

        fun trackerViewModel(): TrackerRevampViewModel = viewModel

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,): View {
            // The layout is inflated with no parent, and the binding is kept until the fragment is
            // destroyed.
            binding = FragmentTrackerRevampLogsDetailBinding.inflate(layoutInflater)
            return binding!!.root
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = detailViewModel.logEntries.map { model ->
            // The stored date is in epoch seconds
            val offset = ZoneId.systemDefault().rules.getOffset(Instant.ofEpochMilli(model.date.time * 1000))
            val time = LocalDateTime.ofEpochSecond(model.date.time, 0, offset).format(DateTimeFormatter.ofPattern("hh:mm a").withLocale(Locale.ENGLISH))
            val mood = model.mood
            val emoji = detailViewModel.moodUtils.getMoodEmoji(model.mood)
            val color = detailViewModel.moodUtils.getMoodColor(model.mood)
            val positive = model.positiveEmotions
            val negative = model.negativeEmotions
            val activity = model.activities.map { activity ->
                val image = detailViewModel.moodUtils.getActivityImages()[activity] ?: detailViewModel.moodUtils.getFallbackActivityImage(activity)
                TrackerRevampActivityModel(name = activity, icon = image)
            }
            val log = model.log
            val uniqueEmotion = model.emotions
            val date = model.date
            // Only moods 1 to 4 have their own colour. Every other value, such as 5 or 0, gets the
            // very-good background.
            val moodBackground = when (model.mood) {
                1 -> R.color.background_mood_verybad
                2 -> R.color.background_mood_bad
                3 -> R.color.background_mood_neutral
                4 -> R.color.background_mood_good
                else -> R.color.background_mood_verygood
            }
            val moodInsightBackground = when (model.mood) {
                1 -> R.color.shape_background_very_bad
                2 -> R.color.shape_background_bad
                3 -> R.color.shape_background_neutral
                4 -> R.color.shape_background_good
                else -> R.color.shape_background_very_good
            }
            // dateString holds only the time of day, while date keeps the original value for the
            // adapter and the actions.
            TrackerRevampModel(
                mood = mood,
                moodName = ActivityCatalog.getRatingName(mood),
                moodIcon = emoji,
                positiveEmotions = positive,
                negativeEmotions = negative,
                activities = ArrayList(activity),
                log = log,
                emotions = uniqueEmotion,
                date = date,
                dateString = time,
                trackerIconColor = color,
                trackerBackgroundColor = moodBackground,
                firestoreDocumentId = model.firestoreDocumentId,
            )
        }
        // The rows are posted and then observed right away. Posting delivers them later on the
        // main thread, once the view's lifecycle is active. The let block runs only when
        // getContentIfNotHandled returns content.
        detailViewModel.logDetailItems.postValue(SingleUseEvent(list as ArrayList))
        detailViewModel.logDetailItems.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { items ->
                // Edit fills the tracker from the log, link shares the row as an image, remove asks
                // for confirmation first.
                historyAdapter = TrackerHistoryAdapter(
                    items,
                    { item, position -> MultiActionFunction(this, 1).invoke(item, position) },
                    ItemBindCallback { rowView, _, _ -> detailViewModel.shareInsightsImage(rowView, "mood") },
                    { item, position -> ActionHandler(this, 0).invoke(item, position) },
                )
                // The adapter is rebuilt and replaced each time a new batch of items arrives.
                binding?.rvLogs?.adapter = historyAdapter
                // The title is filled with the number of rows, for example 3 for a day with three
                // logs.
                binding?.titleText?.text = getString(R.string.title_moods_, items.size.toString())
            }
        }
        // A blank message is ignored. A non-blank one means a log has changed.
        detailViewModel.logUpdateEvent.observe(viewLifecycleOwner) { toastMessage ->
            if (toastMessage.isBlank().not()) {
                // The refresh event is set to 2 when a detail view type is set, and to 1
                // otherwise. It is set on the activity-scoped tracker view model before the
                // activity closes.
                if (detailViewModel.detailViewType.isNotBlank()) {
                    viewModel.logsRefreshEvent = SingleUseEvent(2)
                } else {
                    viewModel.logsRefreshEvent = SingleUseEvent(1)
                }
                requireActivity().finish()
            }
        }
        binding?.let { InsetsUtils.setAndroid15Padding(it.clLogDetailsParent, listOf(InsetType.InsetTop)) }
        binding?.ivBack?.setOnClickListener { requireActivity().finish() }
        // The tracker data is loaded after the list is set up, so it doesn't delay the rows built
        // from the stored entries.
        viewModel.loadTrackerData()
    }

}

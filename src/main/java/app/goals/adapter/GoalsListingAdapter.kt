/*
 * Feeds a RecyclerView with one day's goal list. The top row is a date header. With no goals it is
 * followed by a single loading row or button row; with goals it is followed by a progress card,
 * one row per goal and a trailing add row. getItemCount and getItemViewType fix that layout,
 * onCreateViewHolder inflates each row and checks its views, and onBindViewHolder fills them from
 * goals, date and the core values read at construction. Goal rows pick one of three layouts by
 * track status, and untracked rows also show a note chosen by bindGoalNote, starting from
 * insightIndex. Callers change date, goals, showEmptyPrompt or bannerShown, then call refreshList,
 * refreshItem or revealPosition to redraw.
 */
package app.goals.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.SwitchClickListener
import app.callbacks2.SwitchClickListener2
import app.inapp.ProcessLock
import app.library.adapter.MultiActionClickListener
import app.subscription.hold.ClickActionListener
import app.tasks4.TaggedTask
import app.tasks5.TaskRunnable
import app.ui.ItemBinding
import app.ui.binding2.CardHeaderBinding
import app.ui.binding2.CardItemBinding
import app.ui.binding2.SearchBinding
import app.ui.listeners2.ClickDispatcher2
import app.ui.listeners2.ClickHandler
import com.bumptech.glide.Glide
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import com.dorrino.b2b.components.goals.revamp.model.GoalTrackStatus
import com.dorrino.b2b.libPackage.circularProgressBar.CircularProgressBar
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.Constants
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.widget.ui.LoadingDots
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import headers.DateHeaderBinding
import templates.TemplateBinding
import androidx.viewbinding.ViewBindings
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Holds the list's mutable inputs. date feeds the header text and the completion analytics, and
 * goals become rows 2 onward in list order. showEmptyPrompt only matters when goals is empty,
 * where it picks the loading row over the button row at position 1. Changing any of these shows
 * nothing until a notify call such as refreshList runs.
 */
class GoalsListingAdapter(
    var date: Date,
    val listener: GoalsRevampListingFragment.GoalActionListener,
    var goals: List<FirestoreGoal>,
    var showEmptyPrompt: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Tag passed to LogHelper.e by every catch block in this class, so bind and note failures are
     * logged instead of crashing the list.
     */
    private val logTag = LogHelper.makeLogTag("GoalsRevampListingAdapter")

    /**
     * Row kinds returned by getItemViewType. Untracked goals use 0, which has no named constant
     * and is handled by the else branches of onBindViewHolder and onCreateViewHolder, so 0 must
     * stay distinct from these seven values.
     */
    private val trackedViewType = 1
    private val skippedViewType = 2
    private val addViewType = 3
    private val dateViewType = 4
    private val progressViewType = 5
    private val buttonViewType = 6
    private val loadingViewType = 7

    /**
     * Goal definitions keyed by goal id. Each goal row shows the matching entry's dashboardTxt and
     * falls back to the goal's own name when the id has no entry.
     */
    private val goalTypesById = Constants.getGoalsHashMap()
    /**
     * Adapter positions, not goal indexes, whose untracked row shows its footer divider.
     * revealPosition appends to this list, duplicates are kept, and nothing in this class removes
     * entries.
     */
    val revealedPositions = arrayListOf<Int>()
    /**
     * Core values read once when the adapter is built. getCoreValueName and the icon loading in
     * every goal branch look up entries by id in this list on each bind.
     */
    private val coreValues: ArrayList<CoreValue> = ApplicationPersistence.getInstance().getCoreValues()
    /**
     * Set from outside. When it is true, the next bind of a fully completed progress card sends
     * the completion analytics event and then clears the flag, so each true sends at most one
     * event.
     */
    var bannerShown = false
    /**
     * Offset built from the default time zone's raw offset, computed on first use and then reused
     * through value. rawOffset is in milliseconds, so 19800000 becomes 19800 seconds, which is
     * +05:30.
     */
    private val zoneOffset = lazy { ZoneOffset.ofTotalSeconds(TimeZone.getDefault().rawOffset / 1000) }

    // The stored index is used as is; the next adapter starts from the following one
    private val insightIndex = ApplicationPersistence.getInstance().getIntValue("currentGoalInsightShown", 0)
        .also { shown ->
            ApplicationPersistence.getInstance()
                .setIntValue("currentGoalInsightShown", (shown + 1).let { if (it <= 1) it else 0 })
        }

    /**
     * Holder for the loading row; it keeps no binding because nothing is bound into that row.
     */
    inner class LoadingHolder(view: View) : RecyclerView.ViewHolder(view)
    /**
     * Holder for the date header, which is always at position 0.
     */
    inner class DateHeaderHolder(val binding: DateHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holder for goals whose track status is TRACKED.
     */
    inner class TrackedGoalHolder(val binding: TemplateBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holder for goals whose track status is SKIPPED.
     */
    inner class SkippedGoalHolder(val binding: CardHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holder for UNTRACKED goals, which is also the row onCreateViewHolder builds for any unlisted
     * view type.
     */
    inner class UntrackedGoalHolder(val binding: SearchBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holder for the trailing add row, rooted at the binding's first view.
     */
    inner class AddButtonHolder(val binding: ProcessLock) :
        RecyclerView.ViewHolder(binding.first)

    /**
     * Holder for the progress card at position 1 when goals is not empty.
     */
    inner class ProgressHolder(val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holder for the row at position 1 when goals is empty and showEmptyPrompt is false.
     */
    inner class ButtonHolder(val binding: ItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * An empty list gives two rows: the header plus the loading or button row. Otherwise there is
     * the header, the progress card, one row per goal and the add row, so 4 goals give 7 rows.
     */
    override fun getItemCount(): Int {
        if (goals.isEmpty()) return 2
        return goals.size + 3
    }

    /**
     * Maps a position to a row kind, and the order of checks matters. Position 1 is tested before
     * the goal rows, and the add row at goals.size + 2 is tested before goals is indexed, which
     * would otherwise run past the end. With an empty list only positions 0 and 1 exist, so the
     * final fallback is reached only for a position outside getItemCount.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> dateViewType
            // With no goals, showEmptyPrompt decides position 1: true gives the loading row and
            // false gives the button row.
            position == 1 && goals.isEmpty() && showEmptyPrompt -> loadingViewType
            position == 1 && goals.isEmpty() -> buttonViewType
            position == 1 -> progressViewType
            // Last row. With 4 goals this is position 6, while the goals fill positions 2 to 5.
            position == goals.size + 2 -> addViewType
            // Goal rows are offset by two for the header and progress card, so position 2 reads
            // goals[0]. The inner when has no else, so it must cover every track status.
            goals.isNotEmpty() -> when (goals[position - 2].trackStatus) {
                GoalTrackStatus.TRACKED -> trackedViewType
                GoalTrackStatus.SKIPPED -> skippedViewType
                GoalTrackStatus.UNTRACKED -> 0
            }
            else -> loadingViewType
        }
    }

    /**
     * Binds each row by its view type. Every branch first casts holder to the class
     * onCreateViewHolder made for that type, then wraps the rest in try/catch, so a failure is
     * logged and leaves that row partly filled rather than crashing the list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            dateViewType -> {
                holder as DateHeaderHolder
                try {
                    val binding = holder.binding
                    // Turns date into local wall-clock time using the system zone's offset at that
                    // instant. It then formats it in English as short weekday, day of month, short
                    // month name and four-digit year, separated as in the pattern.
                    val dateString =
                        with(ZoneId.systemDefault().rules.getOffset(Instant.ofEpochMilli(date.time))) {
                            (LocalDateTime.ofEpochSecond(date.time / 1000, 0, this))
                                .format(DateTimeFormatter.ofPattern("EEE, d MMM uuuu").withLocale(Locale.ENGLISH))
                        }
                    binding.dateButton.text = dateString

                    // Each header button gets its own listener instance that carries this adapter
                    // and a distinct integer code. The listeners are created again on every bind
                    // of the header.
                    binding.secondButton.setOnClickListener(
                        ClickHandler(
                            this,
                            2
                        )
                    )
                    binding.firstButton.setOnClickListener(ClickDispatcher2(this, 5))
                    binding.dateButton.setOnClickListener(app.ui.listeners2.SwitchClickListener(this, 3))
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                }
            }

            buttonViewType -> {
                // Only a click listener is set on this row; it is built from this adapter and its
                // own integer code.
                holder as ButtonHolder
                try {
                    (holder.binding.secondary as View).setOnClickListener(SwitchClickListener(this, 29))
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                }
            }

            // The loading row has nothing to bind; the inflated layout is shown as it is.
            loadingViewType -> {
            }

            progressViewType -> {
                holder as ProgressHolder
                try {
                    val binding = holder.binding
                    (binding.icon as CircularProgressBar).setRoundBorder(true)

                    // tracked counts completed goals. total is at least 1 here, because this row
                    // type only exists when goals is not empty, so the percentage division below
                    // never divides by zero.
                    val tracked = goals.count { it.trackStatus == GoalTrackStatus.TRACKED }
                    val total = goals.size

                    val subtitle = binding.subtitle as QuicksandTextView
                    val value = binding.value as QuicksandTextView
                    val root = binding.footer
                    val base = binding.root

                    // All goals are tracked. The completion strings are shown, and a task is
                    // posted to the footer's message queue so it runs after this bind instead of
                    // during it.
                    if (tracked == total) {
                        value.text = base.context.getString(2132018107)
                        subtitle.text = base.context.getString(2132018106)
                        root.post(TaskRunnable(binding, 9))
                        // bannerShown makes the analytics event fire once. It is cleared right
                        // after sending, so rebinding this row sends nothing more until a caller
                        // sets the flag again.
                        if (bannerShown) {
                            // Builds a timestamp from the date with the cached zone offset. It has
                            // the form year-month-day, then T, then hours, minutes, seconds and
                            // milliseconds, ending with the offset such as +05:30.
                            val dateString = LocalDateTime.ofEpochSecond(date.time / 1000, 0, zoneOffset.value)
                                .atOffset(zoneOffset.value)
                                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withLocale(Locale.ENGLISH))
                            // Both count fields carry tracked, which equals the total in this
                            // branch, and the percentage is fixed at 100.
                            val params: Bundle = bundleOf(
                                "date" to dateString,
                                "daily_total_goals_count" to tracked,
                                "completed_goals_count" to tracked,
                                "completed_goals_percentage" to 100.0f
                            )
                            fireAnalytics("goals_completed_banner_show", params)
                            bannerShown = false
                        }
                    } else {
                        // Partial progress shows tracked over total in the value text, so 3 of 4
                        // goals gives 3/4.
                        value.text = base.context.getString(
                            2132018108,
                            tracked.toString() + "/" + goals.size
                        )
                        subtitle.text = base.context.getString(2132018109)
                        // Float percentage for the progress bar. 3 of 4 gives 75.0 and a title of
                        // 75%, while 1 of 3 gives 33.33 and toInt truncates the title to 33%.
                        val percentage = (tracked.toFloat() / goals.size) * 100
                        (binding.icon as CircularProgressBar).progress = percentage
                        binding.title.text = percentage.toInt().toString() + "%"
                        // Task for the partial state, posted to the footer's queue like the one in
                        // the completed branch.
                        root.post(TaggedTask(binding, 12))
                    }
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                }
            }

            addViewType -> {
                holder as AddButtonHolder
                try {
                    (holder.binding.arg2 as View).setOnClickListener(SwitchClickListener2(this, 27))
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                }
            }

            trackedViewType -> {
                holder as TrackedGoalHolder
                try {
                    val binding = holder.binding
                    // The goal index is position minus two, matching the offset in
                    // getItemViewType.
                    val goal = goals[position - 2]
                    val goalType = goalTypesById[goal.goalId]
                    // The label comes from the goal-type map, falling back to the goal's name.
                    binding.subtitle.text = goalType?.dashboardTxt ?: goal.goalName
                    // The title starts with the core value name and may gain the reminder time
                    // below.
                    var coreValueName = getCoreValueName(goal.coreValueId)
                    if (goal.notificationScheduled == true) {
                        // scheduledDate.time is read as epoch seconds: the offset lookup
                        // multiplies it by 1000 to get milliseconds, and ofEpochSecond takes it as
                        // it is. The 12-hour format makes the title end in something like ", 07:30
                        // PM".
                        val notficationTime =
                            with(ZoneId.systemDefault().rules.getOffset(Instant.ofEpochMilli(goal.scheduledDate.time * 1000))) {
                                (LocalDateTime.ofEpochSecond((goal.scheduledDate.time), 0, this))
                                    .format(DateTimeFormatter.ofPattern("hh:mm a").withLocale(Locale.ENGLISH))
                            }
                        coreValueName += ", $notficationTime"
                    }
                    binding.title.text = coreValueName
                    // The button and the whole row get separate listeners, and only the button's
                    // listener also carries the position.
                    binding.button.setOnClickListener(GoalItemClickListener(position, goal, this))
                    binding.root.setOnClickListener(ClickActionListener(12, this, goal))
                    binding.footer.text =
                        binding.root.context.getString(2132018062)

                    // Only an explicit true counts as a core value here; false or null loads the
                    // fixed drawable instead.
                    if (goal.isCoreValue == true) {
                        val coreValue = coreValues.find { it.id == goal.coreValueId }
                        // Tracked rows use the core value's first asset. The check needs at least
                        // three assets before using any; if it fails, or no core value matches,
                        // the icon is left untouched.
                        if (coreValue != null && coreValue.assets.isNotEmpty() && coreValue.assets.size > 2) {
                            Glide.with(binding.root.context).load(coreValue.assets[0])
                                .into(binding.icon)
                        }
                    } else {
                        Glide.with(binding.root.context)
                            .load(2131231528).into(binding.icon)
                    }
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                }
            }

            skippedViewType -> {
                holder as SkippedGoalHolder
                try {
                    val binding = holder.binding
                    // Goal index is position minus two, as in the tracked branch.
                    val goal = goals[position - 2]
                    val goalType = goalTypesById[goal.goalId]
                    binding.subtitleText.text = goalType?.dashboardTxt ?: goal.goalName
                    var coreValueName = getCoreValueName(goal.coreValueId)
                    if (goal.notificationScheduled == true) {
                        // Same seconds-based reminder time as in the tracked branch, appended to
                        // the core value name.
                        val notficationTime =
                            with(ZoneId.systemDefault().rules.getOffset(Instant.ofEpochMilli(goal.scheduledDate.time * 1000))) {
                                (LocalDateTime.ofEpochSecond((goal.scheduledDate.time), 0, this))
                                    .format(DateTimeFormatter.ofPattern("hh:mm a").withLocale(Locale.ENGLISH))
                            }
                        coreValueName += ", $notficationTime"
                    }
                    binding.titleText.text = coreValueName
                    // The header divider's listener gets this adapter, the goal, its position and
                    // the code 2. The row itself gets a separate listener that holds the goal.
                    binding.headerDivider.setOnClickListener(
                        MultiActionClickListener(
                            this,
                            goal,
                            position,
                            2
                        )
                    )
                    binding.root.setOnClickListener(app.ui.callbacks.ClickDispatcher(10, this, goal))
                    binding.detailsText.text = binding.root.context.getString(2132018065)
                    // Only an explicit true loads a core value asset; false or null loads the
                    // fixed drawable into the header image.
                    if (goal.isCoreValue == true) {
                        val coreValue = coreValues.find { it.id == goal.coreValueId }
                        if (coreValue != null && coreValue.assets.isNotEmpty() && coreValue.assets.size > 2) {
                            // Skipped rows use the core value's second asset, under the same
                            // three-asset check.
                            Glide.with(binding.root.context).load(coreValue.assets[1])
                                .into(binding.headerBinding as AppCompatImageView)
                        }
                    } else {
                        Glide.with(binding.root.context)
                            .load(2131231530).into(binding.headerBinding as AppCompatImageView)
                    }
                    // The action button shows only when a pending interview pair exists and its
                    // first value is not null. Its click listener is set either way.
                    val motivationalInterviewId =
                        goal.motivationalInterviewPendingForTrack?.first
                    binding.actionButton.isVisible = (motivationalInterviewId != null)
                    binding.actionButton.setOnClickListener(
                        MotivationalInterviewClickListener(
                            position,
                            goal,
                            this
                        )
                    )
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                }
            }

            else -> {
                // Untracked goals, view type 0, land here.
                holder as UntrackedGoalHolder
                try {
                    val binding = holder.binding
                    val index = position - 2

                    // Visibility is set both ways because holders are recycled: a holder last used
                    // at a revealed position must hide the divider again at another position.
                    if (revealedPositions.contains(position)) binding.footerDivider.visible() else binding.footerDivider.gone()

                    val goal = goals[index]
                    val goalType = goalTypesById[goal.goalId]
                    binding.countText.text = goalType?.dashboardTxt ?: goal.goalName
                    var coreValueName = getCoreValueName(goal.coreValueId)
                    // Same seconds-based reminder time as in the other goal branches.
                    if (goal.notificationScheduled == true) {
                        val notficationTime =
                            with(ZoneId.systemDefault().rules.getOffset(Instant.ofEpochMilli(goal.scheduledDate.time * 1000))) {
                                (LocalDateTime.ofEpochSecond((goal.scheduledDate.time), 0, this))
                                    .format(DateTimeFormatter.ofPattern("hh:mm a").withLocale(Locale.ENGLISH))
                            }
                        coreValueName += ", $notficationTime"
                    }
                    binding.hintText.text = coreValueName
                    // Three listeners are set, for the header divider, the action button and the
                    // row, and the first two also receive the position.
                    binding.headerDivider.setOnClickListener(GoalDoneClickListener(position, goal, this))
                    binding.actionButton.setOnClickListener(GoalItemClickListener(position, goal, this))
                    binding.root.setOnClickListener(app.callbacks2.ClickDispatcher(12, this, goal))
                    // Custom goals (an explicit false that is not migrated) show the search edit
                    // text and hide the filter group and all three note views. A null isCoreValue,
                    // or a migrated custom goal, takes the note branch instead.
                    if (goal.isCoreValue == false && !goal.isMigratedCustomGoal) {
                        (binding.listView as QuicksandTextView).text =
                            binding.root.context.getString(2132019711)
                        binding.filterGroup.gone()
                        binding.searchEditText.visible()
                        binding.iconEnd.gone()
                        binding.subtitleText.gone()
                        binding.titleText.gone()
                        Glide.with(binding.root.context)
                            .load(2131231529).into(binding.iconStart)
                    } else {
                        // bindGoalNote shows or hides the note views, then the filter group takes
                        // the place of the search edit text.
                        bindGoalNote(holder, goal)
                        (binding.listView as QuicksandTextView).text =
                            binding.root.context.getString(2132017866)
                        binding.filterGroup.visible()
                        binding.searchEditText.gone()
                        // Untracked rows use the third asset, index 2, under the same three-asset
                        // check.
                        val coreValue = coreValues.find { it.id == goal.coreValueId }
                        if (coreValue != null && coreValue.assets.isNotEmpty() && coreValue.assets.size > 2) {
                            Glide.with(binding.root.context).load(coreValue.assets[2])
                                .into(binding.iconStart)
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                }
            }
        }
    }

    /**
     * Returns the fixed default label when the goal has no core value id. It returns an empty
     * string when the id is set but matches no entry in coreValues.
     */
    fun getCoreValueName(coreValueId: String?): String {
        if (coreValueId != null) {
            return (coreValues.find { it.id == coreValueId })?.name ?: ""
        } else return "Northwind Activities"
    }

    // Shows the first non-blank note, starting from insightIndex; hides the note views if none is set
    fun bindGoalNote(holder: UntrackedGoalHolder, goal: FirestoreGoal) {
        // Tries at most two sources, intentionStatement as 0 and additionalNotes as 1, starting
        // from insightIndex and wrapping around. The first non-blank one is shown together with
        // its index.
        try {
            // Starting from an empty string makes the loop condition true on the first pass.
            var noteText: String? = ""
            var index = insightIndex
            var count = 0
            // count reaches 2 once two sources were blank, which stops the loop. A stored index
            // above 1 reads as blank and wraps to 0 on the first pass.
            while ((noteText == null || noteText.isBlank()) && count <= 1) {
                noteText = when (index) {
                    0 -> goal.intentionStatement
                    1 -> goal.additionalNotes
                    else -> ""
                }
                if (noteText.isNullOrBlank()) {
                    // Wraps 1 back to 0. Starting at 1 with a blank additionalNotes therefore
                    // tries intentionStatement next.
                    index = if (index + 1 <= 1) index + 1 else 0
                    count += 1
                } else {
                    // The break ends the loop as soon as a note has been bound.
                    bindNoteView(holder, noteText, index)
                    break
                }
                // After two blank sources the note views are hidden, so a recycled holder does not
                // keep an earlier goal's note.
                if (count > 1) {
                    holder.binding.iconEnd.gone()
                    holder.binding.subtitleText.gone()
                    holder.binding.titleText.gone()
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Makes the three note views visible again, since a recycled holder may have had them hidden.
     * It then sets an icon and a label by source index. bindGoalNote only passes 0 or 1, so the
     * else branch is not reached from there.
     */
    fun bindNoteView(holder: UntrackedGoalHolder, noteText: String, index: Int) {
        try {
            val binding = holder.binding
            binding.iconEnd.visible()
            binding.subtitleText.visible()
            binding.titleText.visible()
            val iconEnd = binding.iconEnd
            val root = binding.root
            val subtitleText = binding.subtitleText
            val note = binding.titleText
            when (index) {
                0 -> {
                    iconEnd.setImageResource(2131231760)
                    subtitleText.text =
                        (root.context.getString(2132018079))
                }

                1 -> {
                    iconEnd.setImageResource(2131231763)
                    subtitleText.text =
                        (root.context.getString(2132018080))
                }

                else -> {
                    iconEnd.setImageResource(2131231768)
                    subtitleText.text =
                        (root.context.getString(2132018081))
                }
            }
            // The note text is set last, after the icon and label for its source.
            note.text = noteText
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Inflates the layout for a view type without attaching it, because RecyclerView attaches rows
     * itself. Each branch checks that every required child id exists and reports the first missing
     * one by resource name in a NullPointerException. Some looked-up views are only checked and
     * never passed into the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            buttonViewType -> {
                val view =
                    (LayoutInflater.from(parent.context).inflate(2131560317, parent, false))

                // All four children must exist, though only the first is handed to ItemBinding
                // along with the root.
                val holder: QuicksandButton? = ViewBindings.findChildViewById(view, 2131362190)
                val holder1: AppCompatImageView? = ViewBindings.findChildViewById(view, 2131363673)
                val holder2: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365551)
                val holder3: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365552)
                if (holder == null ||
                    holder1 == null ||
                    holder2 == null ||
                    holder3 == null
                ) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view
                                .getResources()
                                .getResourceName(
                                    (if (holder == null)
                                        2131362190
                                    else if (holder1 == null)
                                        2131363673
                                    else if (holder2 == null)
                                        2131365551
                                    else
                                        2131365552)
                                )
                        )
                    )
                }
                val binding = ItemBinding(
                    view as ConstraintLayout,
                    holder,
                    6
                )
                ButtonHolder(binding)
            }

            dateViewType -> {
                val view =
                    (LayoutInflater.from(parent.context).inflate(2131560313, parent, false))

                // The three header controls are required and passed to DateHeaderBinding in this
                // order.
                val holder: AppCompatImageButton? = ViewBindings.findChildViewById(view, 2131363661)
                val holder1: AppCompatImageButton? = ViewBindings.findChildViewById(view, 2131363662)
                val holder2: QuicksandButton? = ViewBindings.findChildViewById(view, 2131365539)
                if (holder == null ||
                    holder1 == null ||
                    holder2 == null
                ) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view
                                .getResources()
                                .getResourceName(
                                    (if (holder == null)
                                        2131363661
                                    else if (holder1 == null)
                                        2131363662
                                    else
                                        2131365539)
                                )
                        )
                    )
                }
                val binding = DateHeaderBinding(
                    view as ConstraintLayout,
                    holder,
                    holder1,
                    holder2,
                    4
                )
                DateHeaderHolder(binding)
            }

            progressViewType -> {
                val view =
                    (LayoutInflater.from(parent.context).inflate(2131560319, parent, false))

                // Five children are required before the progress binding is built; the root view
                // is passed twice into CardItemBinding.
                val holder: CircularProgressBar? = ViewBindings.findChildViewById(view, 2131362897)
                val holder1: AppCompatImageView? = ViewBindings.findChildViewById(view, 2131363659)
                val holder2: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365553)
                val holder3: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365557)
                val holder4: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365558)
                if (holder == null ||
                    holder1 == null ||
                    holder2 == null ||
                    holder3 == null ||
                    holder4 == null
                ) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view
                                .getResources()
                                .getResourceName(
                                    (if (holder == null)
                                        2131362897
                                    else if (holder1 == null)
                                        2131363659
                                    else if (holder2 == null)
                                        2131365553
                                    else if (holder3 == null)
                                        2131365557
                                    else
                                        2131365558)
                                )
                        )
                    )
                }
                val binding = CardItemBinding(
                    view as MotionLayout,
                    holder,
                    view,
                    holder2,
                    holder3,
                    holder4
                )
                ProgressHolder(binding)
            }

            addViewType -> {
                val view =
                    (LayoutInflater.from(parent.context).inflate(2131560312, parent, false))

                // The add row needs only its button child.
                val holder: QuicksandButton? = ViewBindings.findChildViewById(view, 2131362010)
                if (holder == null) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view
                                .getResources()
                                .getResourceName(2131362010)
                        )
                    )
                }
                val binding = ProcessLock(
                    3,
                    view as ConstraintLayout,
                    holder
                )
                AddButtonHolder(binding)
            }

            loadingViewType -> {
                val view = (LayoutInflater.from(parent.context).inflate(2131560314, parent, false))

                // The dots child is required to exist, but the holder keeps only the root frame.
                val holder: LoadingDots? = ViewBindings.findChildViewById(view, 2131364030)
                if (holder == null) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view
                                .getResources()
                                .getResourceName(2131364030)
                        )
                    )
                }
                LoadingHolder(view as FrameLayout)
            }

            skippedViewType -> {
                val view =
                    (LayoutInflater.from(parent.context).inflate(2131560318, parent, false))

                val holder: AppCompatImageButton? = ViewBindings.findChildViewById(view, 2131362191)
                val holder1: ConstraintLayout? = ViewBindings.findChildViewById(view, 2131362657)
                val holder2: AppCompatImageView? = ViewBindings.findChildViewById(view, 2131363660)
                val holder3: AppCompatImageButton? = ViewBindings.findChildViewById(view, 2131363671)
                val holder4: AppCompatImageButton? = ViewBindings.findChildViewById(view, 2131363672)
                val holder5: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365550)
                val holder6: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365554)
                val holder7: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365556)
                val holder8: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365560)
                // Nine children are required, and six of them go into CardHeaderBinding along with
                // the root.
                if (holder == null ||
                    holder1 == null ||
                    holder2 == null ||
                    holder3 == null ||
                    holder4 == null ||
                    holder5 == null ||
                    holder6 == null ||
                    holder7 == null ||
                    holder8 == null
                ) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view
                                .getResources()
                                .getResourceName(
                                    (if (holder == null)
                                        2131362191
                                    else if (holder1 == null)
                                        2131362657
                                    else if (holder2 == null)
                                        2131363660
                                    else if (holder3 == null)
                                        2131363671
                                    else if (holder4 == null)
                                        2131363672
                                    else if (holder5 == null)
                                        2131365550
                                    else if (holder6 == null)
                                        2131365554
                                    else if (holder7 == null)
                                        2131365556
                                    else
                                        2131365560)
                                )
                        )
                    )
                }
                val binding = CardHeaderBinding(
                    view as ConstraintLayout,
                    holder1,
                    holder2,
                    holder3,
                    holder6,
                    holder7,
                    holder8
                )
                SkippedGoalHolder(binding)
            }

            trackedViewType -> {
                val view =
                    (LayoutInflater.from(parent.context).inflate(2131560320, parent, false))

                val holder: AppCompatImageView? = ViewBindings.findChildViewById(view, 2131363660)
                val holder1: AppCompatImageButton? = ViewBindings.findChildViewById(view, 2131363671)
                val holder2: AppCompatImageView? = ViewBindings.findChildViewById(view, 2131363679)
                val holder3: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365554)
                val holder4: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365556)
                val holder5: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365560)
                // Six children are required, and five of them go into TemplateBinding along with
                // the root.
                if (holder == null ||
                    holder1 == null ||
                    holder2 == null ||
                    holder3 == null ||
                    holder4 == null ||
                    holder5 == null
                ) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view
                                .getResources()
                                .getResourceName(
                                    (if (holder == null)
                                        2131363660
                                    else if (holder1 == null)
                                        2131363671
                                    else if (holder2 == null)
                                        2131363679
                                    else if (holder3 == null)
                                        2131365554
                                    else if (holder4 == null)
                                        2131365556
                                    else
                                        2131365560)
                                )
                        )
                    )
                }
                val binding = TemplateBinding(
                    view as ConstraintLayout,
                    holder,
                    holder1,
                    holder3,
                    holder4,
                    holder5,
                    4
                )
                TrackedGoalHolder(binding)
            }

            else -> {
                // The default branch builds the untracked-goal row, which is used for view type 0.
                val view =
                    (LayoutInflater.from(parent.context).inflate(2131560321, parent, false))

                val holder: AppCompatImageButton? = ViewBindings.findChildViewById(view, 2131362191)
                val holder1: View? = ViewBindings.findChildViewById(view, 2131362192)
                val holder2: AppCompatImageView? = ViewBindings.findChildViewById(view, 2131363660)
                val holder3: AppCompatImageView? = ViewBindings.findChildViewById(view, 2131363667)
                val holder4: AppCompatImageView? = ViewBindings.findChildViewById(view, 2131363668)
                val holder5: AppCompatImageView? = ViewBindings.findChildViewById(view, 2131363677)
                val holder6: AppCompatImageView? = ViewBindings.findChildViewById(view, 2131363679)
                val holder7: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365546)
                val holder8: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365547)
                val holder9: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365548)
                val holder10: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365554)
                val holder11: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365556)
                val holder12: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365559)
                val holder13: Barrier? = ViewBindings.findChildViewById(view, 2131366348)
                val holder14: View? = ViewBindings.findChildViewById(view, 2131366411)
                val holder15: View? = ViewBindings.findChildViewById(view, 2131366430)
                // Sixteen children are required, and thirteen of them go into SearchBinding along
                // with the root.
                if (holder == null ||
                    holder1 == null ||
                    holder2 == null ||
                    holder3 == null ||
                    holder4 == null ||
                    holder5 == null ||
                    holder6 == null ||
                    holder7 == null ||
                    holder8 == null ||
                    holder9 == null ||
                    holder10 == null ||
                    holder11 == null ||
                    holder12 == null ||
                    holder13 == null ||
                    holder14 == null ||
                    holder15 == null
                ) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view
                                .getResources()
                                .getResourceName(
                                    (if (holder == null)
                                        2131362191
                                    else if (holder1 == null)
                                        2131362192
                                    else if (holder2 == null)
                                        2131363660
                                    else if (holder3 == null)
                                        2131363667
                                    else if (holder4 == null)
                                        2131363668
                                    else if (holder5 == null)
                                        2131363677
                                    else if (holder6 == null)
                                        2131363679
                                    else if (holder7 == null)
                                        2131365546
                                    else if (holder8 == null)
                                        2131365547
                                    else if (holder9 == null)
                                        2131365548
                                    else if (holder10 == null)
                                        2131365554
                                    else if (holder11 == null)
                                        2131365556
                                    else if (holder12 == null)
                                        2131365559
                                    else if (holder13 == null)
                                        2131366348
                                    else if (holder14 == null)
                                        2131366411
                                    else
                                        2131366430)
                                )
                        )
                    )
                }
                val binding2 = SearchBinding(
                    view as ConstraintLayout,
                    holder,
                    holder1,
                    holder2,
                    holder3,
                    holder5,
                    holder6,
                    holder7,
                    holder8,
                    holder10,
                    holder11,
                    holder12,
                    holder14,
                    holder15
                )
                UntrackedGoalHolder(binding2)
            }
        }
    }

    /** Redraws the row at [position] after its goal changed in place. */
    fun refreshItem(position: Int) = notifyItemChanged(position)

    /** The list's listener under the names the add and goal-row clicks use. */
    val addGoalListener: GoalsRevampListingFragment.GoalActionListener get() = listener
    /**
     * Returns the same listener object as listener and addGoalListener on every read.
     */
    val goalClickListener: GoalsRevampListingFragment.GoalActionListener get() = listener

    /** Redraws the whole list after goals or the empty-state flag changed. */
    fun refreshList() = notifyDataSetChanged()

    /**
     * Marks an untracked row's footer divider as shown and redraws just that row. position is an
     * adapter position, and calling this twice for the same position adds a duplicate entry.
     */
    fun revealPosition(position: Int) {
        revealedPositions.add(position)
        notifyItemChanged(position)
    }

}

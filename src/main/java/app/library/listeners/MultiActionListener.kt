// This file uses non-public members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.library.listeners

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BundleUtils
import app.analytics.AnalyticsHelper
import app.ui.binding2.ConstraintBinding
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import collections.ArrayUtils
import collections.ListUtils
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllResourcesFragment
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import content.LibraryResourceFilter
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Handles two unrelated jobs, chosen by which interface method is called and by the selector
 * value, with the three untyped constructor arguments cast to different types in each path. When
 * selector is 0, a chip-group change on the library resources screen restyles the old and new
 * chips, stores the new chip id in the shared reference and asks the view model for resources in
 * that category. Any other selector drives the goals frequency chips, where the chosen chip sets
 * the visible sections, the time text and the activity type. The critical-section entry point
 * stores a transport event and then schedules work for its context.
 */
class MultiActionListener(val first: Any?, val second: Any?, val third: Any?, val selector: Int) : ChipGroup.OnCheckedStateChangeListener, SynchronizationGuard.CriticalSection<Any?> {

    /**
     * Receives the checked chip ids, which are empty when the user unchecks the only selected
     * chip. Each branch handles that empty case by selecting a chip again.
     */
    override fun onCheckedChanged(chipGroup: ChipGroup, list: List<Int>) {
        if (selector == 0) {
            // The shared reference holds the id of the chip styled as selected, so the previous
            // choice can be found and reset on the next change.
            val iterationCheck = first as Ref.ObjectRef<Int?>
            val library = second as LibraryAllResourcesFragment
            val binding = third as ConstraintBinding
            try {
                // The list is only empty when the current chip was unchecked. That case is handled
                // in the else branch further down.
                if (list.isNotEmpty()) {
                    var lastSelectedChip: com.google.android.material.chip.Chip? = null

                    for (i in 0 until chipGroup.childCount) {
                        // A null child throws. The throw ends the handler through the catch below,
                        // which only logs the error.
                        if (chipGroup.getChildAt(i) == null) {
                            throw IndexOutOfBoundsException()
                        }
                        if (chipGroup.getChildAt(i) is Chip) {
                            val chip = chipGroup.getChildAt(i) as Chip
                            if (chip.id == iterationCheck.element) {
                                lastSelectedChip = chip
                                break
                            }
                        }
                    }
                    // Resets the old chip to the unselected look before the new one is styled. If
                    // both are the same chip, it ends up styled as selected.
                    if (lastSelectedChip != null) {
                        // Deselect the previously selected chip
                        lastSelectedChip.setChipBackgroundColorResource(R.color.white_f9f)
                        lastSelectedChip.setChipStrokeColorResource(R.color.grey_b2b)
                        lastSelectedChip.setTextColor(ContextCompat.getColor(library.requireActivity(), R.color.primaryColor))
                    }
                    var resourceChip: com.google.android.material.chip.Chip? = null
                    for (i in 0 until chipGroup.childCount) {
                        if (chipGroup.getChildAt(i) == null) {
                            throw IndexOutOfBoundsException()
                        }
                        // Only the first checked id is used. A matching child that is not a Chip
                        // gives null, so nothing below runs.
                        if (list[0] == chipGroup.getChildAt(i).id) {
                            resourceChip = chipGroup.getChildAt(i) as? Chip
                            break
                        }
                    }
                    if (resourceChip != null) {
                        AnalyticsHelper.logEvent("lib_resource_chip_click", Bundle().apply {
                            putString("resource_chip", resourceChip.text.toString())
                            putString("source_of_action", "resource_list_view")
                        })
                        // The chip's label text becomes the filter category, so the label must
                        // match what toCategory expects.
                        library.resourceFilter = LibraryResourceFilter().toCategory(resourceChip.text.toString())
                        // Saved before the fetch so that the next change, or a re-check after an
                        // empty list, uses this chip.
                        iterationCheck.element = resourceChip.id

                        // Update the selected chip and apply color changes
                        resourceChip.apply {
                            setChipBackgroundColorResource(R.color.primaryColor)
                            setChipStrokeColorResource(R.color.primaryColor)
                            setTextColor(ContextCompat.getColor(library.requireActivity(), R.color.white_f9f))
                        }
                        // With no view model or no connectivity, the chip is still restyled and
                        // the filter still stored, but no fetch or scroll happens.
                        if (library.viewModel != null) {
                            if (Utils.checkConnectivity(library.requireActivity())) {
                                library.viewModel!!.fetchRaldaNixResources(
                                    library.resourceFilter,
                                    ListUtils.toList(library.resourceIds())
                                )

                                (binding.resourcesList as RecyclerView).smoothScrollToPosition(0)

                            }
                        }
                    }

                } else {
                    // Checks the stored chip again so the group does not stay empty. If no chip
                    // was ever stored, the group is left with nothing checked.
                    val id = iterationCheck.element
                    if (id != null) chipGroup.check(id)
                }
            } catch (e: Exception) {
                LogHelper.e(library.logTag, e)
            }
        } else {
            // In this path only the first argument is the fragment. The second and third arguments
            // are chips, cast only when the list is not empty.
            val fragment = first as GoalsRevampTimeFrequencyFragment
            if (list.isEmpty()) {
                val t = fragment.activityType
                // Any of these four types selects the daily chip. For example,
                // "activity_weekly_custom" selects the weekly chip, and a type not listed here
                // leaves no chip checked.
                val matches = ArrayUtils.contains(t, arrayOf("activity_daily", "daily_activity", "physical_activity", "relaxation_activity"))
                when {
                    matches -> fragment.binding.chipGroup.check(fragment.dailyChipId)
                    t == "activity_weekly" || t == "activity_weekly_custom" -> fragment.binding.chipGroup.check(fragment.weeklyChipId)
                    t == "activity_once" -> fragment.binding.chipGroup.check(fragment.onceChipId)
                }
            } else {
                // Only the first checked id decides the branch. An id that matches none of the
                // three chip ids changes nothing.
                val selectedId = ListUtils.firstOrNull(list)
                val cDaily = second as Chip
                val cWeekly = third as Chip
                // The fragment's offset is used in all three branches to turn epoch seconds into
                // local time.
                val offsetId = fragment.zoneOffset

                when (selectedId) {
                    fragment.dailyChipId -> {
                        fragment.styleChip(cDaily, true)
                        fragment.styleChip(fragment.weeklyChip, false)
                        fragment.styleChip(cWeekly, false)
                        fragment.binding.sectionTwo.setVisibility(View.GONE)
                        fragment.activityType = fragment.activityTypeDaily
                        // The calendar's milliseconds are divided by 1000 to get whole seconds, so
                        // any sub-second part is dropped. The result is formatted as 12-hour time,
                        // for example 14:05 becomes "02:05 PM".
                        val dailyTime = LocalDateTime.ofEpochSecond(fragment.dailyStartCalendar.getTimeInMillis() / 1000, 0, offsetId).format(DateTimeFormatter.ofPattern("hh:mm a").withLocale(Locale.ENGLISH))
                        fragment.binding.textFifteen.setText(dailyTime)
                        fragment.binding.textFour.setVisibility(View.VISIBLE)
                        fragment.binding.sectionThree.setVisibility(View.VISIBLE)
                        // The first selection only sets the flag. Only later switches log the
                        // frequency-switch event, so the initial selection is not counted as a
                        // switch.
                        if (!fragment.frequencyTracked) {
                            fragment.frequencyTracked = true
                        } else {
                            AnalyticsHelper.logEvent("goals_setting_frequency_switch", BundleUtils.bundleOf("reminder_type", "daily", "source", "goals_setting_screen2"))
                        }
                    }

                    fragment.weeklyChipId -> {
                        fragment.styleChip(cDaily, false)
                        fragment.styleChip(fragment.weeklyChip, true)
                        fragment.styleChip(cWeekly, false)
                        fragment.binding.sectionTwo.setVisibility(View.VISIBLE)
                        // Unlike the other two branches, this one leaves activityType unchanged.
                        // It refreshes the frequency label and shows the second section instead.
                        fragment.updateFrequencyLabel()
                        val weeklyTime = LocalDateTime.ofEpochSecond(fragment.weeklyStartCalendar.getTimeInMillis() / 1000, 0, offsetId).format(DateTimeFormatter.ofPattern("hh:mm a").withLocale(Locale.ENGLISH))
                        fragment.binding.textFifteen.setText(weeklyTime)
                        fragment.binding.textFour.setVisibility(View.VISIBLE)
                        fragment.binding.sectionThree.setVisibility(View.VISIBLE)
                        if (!fragment.frequencyTracked) {
                            fragment.frequencyTracked = true
                        } else {
                            AnalyticsHelper.logEvent("goals_setting_frequency_switch", BundleUtils.bundleOf("reminder_type", "weekly", "source", "goals_setting_screen2"))
                        }
                    }

                    fragment.onceChipId -> {
                        fragment.styleChip(cDaily, false)
                        fragment.styleChip(fragment.weeklyChip, false)
                        fragment.styleChip(cWeekly, true)
                        fragment.binding.sectionTwo.setVisibility(View.GONE)
                        fragment.activityType = "activity_once"
                        // Adds the day, short month and year before the time, since a one-off
                        // reminder needs its date and not just a time of day.
                        val onceTime = LocalDateTime.ofEpochSecond(fragment.onceStartCalendar.getTimeInMillis() / 1000, 0, offsetId).format(DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a").withLocale(Locale.ENGLISH))
                        fragment.binding.textFifteen.setText(onceTime)
                        // Hides the sections and icon used by repeating reminders, which the daily
                        // and weekly branches show.
                        fragment.binding.textFour.setVisibility(View.GONE)
                        fragment.binding.sectionThree.setVisibility(View.GONE)
                        fragment.binding.iconFour.setVisibility(View.GONE)
                        if (!fragment.frequencyTracked) {
                            fragment.frequencyTracked = true
                        } else {
                            AnalyticsHelper.logEvent("goals_setting_frequency_switch", BundleUtils.bundleOf("reminder_type", "just_once", "source", "goals_setting_screen2"))
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs as a SynchronizationGuard critical section and always returns null. Here the first
     * argument is the scheduler and the other two are the context and the event.
     */
    override fun execute(): Any? {
        val host = first as DefaultScheduler
        // The event is stored before work is scheduled, so the scheduled run for this context can
        // find it.
        host.eventStore.persist(second as TransportContext, third as EventInternal)
        // Schedules work for the same context, with 1 passed as the attempt number.
        host.workScheduler.schedule(second as TransportContext, 1)
        return null
    }
}

/*
 * Acts as three different callbacks, and each one reads the constructor's first and second values
 * as its own pair of types: a player listener-set iteration event, a chip-group checked-state
 * listener for the library screen, and a success callback for a splash-screen deep link. Each
 * instance suits only one of these roles, because the other callbacks would fail with
 * ClassCastException on their casts. The chip listener tries to keep one chip checked. It restyles
 * the old and new chips, filters the list adapter by the chip's text, scrolls to the top, logs the
 * click and notifies the fragment's section listener.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.adapters

import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import co.ab180.airbridge.common.OnSuccess

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.dorrino.b2b.R
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity

import androidx.core.content.ContextCompat
import databinding.LibraryBinding
import app.library.LibraryFragment
import libraryui.ResourceListAdapter
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import app.analytics.AnalyticsHelper as EventLogger

import java.util.ArrayList

import kotlin.jvm.internal.Ref

class ChipSelectionHandler(val first: Any, val second: Any) :
    ListenerSet.IterationFinishedEvent<AnalyticsListener>, ChipGroup.OnCheckedStateChangeListener, OnSuccess<Any?> {

    override fun invoke(p1: AnalyticsListener, p2: FlagSet) {
        val listener = p1
        // Pairs the flag set of events raised during the iteration with the collector's
        // eventTimes, so the listener gets one onEvents call that covers all of them.
        val events = AnalyticsListener.Events(p2, (first as DefaultAnalyticsCollector).eventTimes)
        listener.onEvents(second as com.google.android.exoplayer2.Player, events)
    }

    override fun onCheckedChanged(
        p1: ChipGroup,
        p2: MutableList<Int>
    ) {
        val viewHolderBinding = first as LibraryBinding
        val fragment = second as LibraryFragment
        val it = viewHolderBinding.chipGroup as ChipGroup
        // An empty list means no chip is checked now. The loop finds the chip whose text equals
        // fragment.selectedChipText and checks it again, so the group does not stay empty. If no
        // chip matches, nothing is checked.
        if (p2.isEmpty()) {
            var previousChip: View? = null
            for (index in 0 until it.childCount) {
                val child = it.getChildAt(index) ?: throw IndexOutOfBoundsException()
                val chip = child as? Chip
                if (chip?.text?.toString() == fragment.selectedChipText) {
                    previousChip = child
                    break
                }
            }
            if (previousChip != null) it.check(previousChip.id)
        } else {
            var selectedChipView: View? = null
            for (index in 0 until it.childCount) {
                val child = it.getChildAt(index) ?: throw IndexOutOfBoundsException()
                // Only the first checked id is used. Children that are not Chips give a null id
                // and never match.
                if ((child as? Chip)?.id == p2.firstOrNull()) {
                    selectedChipView = child
                    break
                }
            }
            val selectedChip = selectedChipView as? Chip
            if (selectedChip != null) {
                fragment.selectedChipText = selectedChip.text.toString()
                selectedChip.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.lib_white
                    )
                )
                selectedChip.setChipBackgroundColorResource(R.color.lib_selected_chip_bg_color)
                selectedChip.setChipStrokeColorResource(R.color.lib_selected_chip_bg_color)
                // The previous chip is restyled as unselected and unchecked only when its text
                // differs. Picking a chip with the same text leaves both the styling and
                // fragment.selectedChip unchanged.
                val current = fragment.selectedChip
                if (current == null) {
                    fragment.selectedChip = selectedChip
                } else if (current.text?.toString() != selectedChip.text.toString()) {
                    val old = fragment.selectedChip
                    if (old != null) {
                        old.setTextColor(
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.lib_selected_chip_bg_color
                            )
                        )
                        old.setChipBackgroundColorResource(R.color.lib_white)
                        old.setChipStrokeColorResource(R.color.lib_selected_chip_stroke_color)
                        old.isChecked = false
                    }
                    fragment.selectedChip = selectedChip
                }

                // The filter and scroll run on every non-empty change, even when the same chip is
                // picked again. The as? cast gives null for any other adapter type, which skips
                // filtering, but scrolling still happens.
                val recyclerView = viewHolderBinding.recyclerView as RecyclerView
                val topPicksData = recyclerView.adapter as? ResourceListAdapter
                topPicksData?.selectCategory(selectedChip.text.toString())
                recyclerView.scrollToPosition(0)

                val bundle = Bundle().apply {
                    putString("top_pick_chip", selectedChip.text.toString())
                    putString("source_of_action", "lib_main_screen")
                }
                EventLogger.logEvent("lib_top_pick_chip_click", bundle)

                // A missing sectionListener ends the method here, after the click has already been
                // logged.
                val searchedTopResources = fragment.sectionListener ?: return
                searchedTopResources.onSectionSelected("top_picks")
            }
        }
    }

    override fun invoke(p1: Any?) {
        val uri = p1 as Uri
        (first as Ref.BooleanRef).element = true
        val activity = second as SplashScreenActivity
        activity.handleDeepLink(uri)
    }
}

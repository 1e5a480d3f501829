/*
 * Packs four unrelated callbacks into one Function1, chosen by caseId: 0 fills a lazy row with
 * text chips, 1 logs analytics when a goal is added, 2 applies a reminder switch change, and any
 * other value resolves a tap on clickable annotated text. The three constructor slots are cast
 * inside invoke, so a caller that passes types not matching its case fails only when the callback
 * runs. Every case returns Unit.
 */
package app.library.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.CompoundButton
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import app.analytics.AnalyticsHelper
import app.ui.binding2.SettingsFormBinding
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.logError
import goals.revamp.coroutines.AddNewGoalsViewModel
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class LibraryCallbacks(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val caseId: Int
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (caseId) {
            // Chips are keyed by their own text, so each string identifies its row item across
            // recompositions. The chip equal to the selected string is drawn as selected, and a
            // null handler turns taps into no-ops.
            0 -> {
                val lazyRowScope = arg as LazyListScope
                val shortCoursesChipsList = first as SnapshotStateList<String>
                val shortCoursesSelectedChip = second as String
                val chipHandler = third as ((String) -> Unit)?
                lazyRowScope.items(shortCoursesChipsList, key = { it }) { chip ->
                    TextChip(
                        text = chip,
                        isSelected = chip == shortCoursesSelectedChip,
                        onClick = { chipHandler?.invoke(chip) }
                    )
                }
            }

            1 -> {
                val goal = arg as FirestoreGoal
                val fragment = first as GoalsRevampListingFragment
                val viewModel = second as GoalsRevampViewModel
                // Only the Triple's second element is read. It, not the goal argument, feeds the
                // analytics bundle; the argument's title goes only to the log.
                val result = third as Triple<*, FirestoreGoal, *>
                logError(fragment.logTag) { "Adding  goals : ${goal.title}" }
                val bundle = viewModel.getAnalyticsBundle(result.second)
                // Three entries are removed from the view model's bundle before source and is_mi
                // are added, so the fired event lacks those three fields.
                bundle.remove("daily_total_goals_count")
                bundle.remove("completed_goals_count")
                bundle.remove("completed_goals_percentage")
                bundle.putString("source", "goals_dashboard_dialogue")
                bundle.putBoolean("is_mi", false)
                fireAnalytics("goals_add_reflection", bundle)
            }

            2 -> {
                val isChecked = arg as Boolean
                val remindMeButton = first as CompoundButton
                val fragment = second as GoalsRevampTimeFrequencyFragment
                // The sheet is read through the Ref at invoke time, so the callback sees whatever
                // dialog the enclosing code stored last, not the one present at construction. A
                // null element means there is nothing to dismiss.
                val bottomSheetRef = third as Ref.ObjectRef<com.google.android.material.bottomsheet.BottomSheetDialog?>
                // The button, the switch track tint and the fragment flag are all set from the
                // same isChecked, so they stay in agreement.
                remindMeButton.isChecked = isChecked
                val binding: SettingsFormBinding = fragment.binding
                // One of two color resources is picked by the new state and applied to the track
                // tint.
                val colorStateList: ColorStateList = androidx.core.content.ContextCompat.getColorStateList(
                    fragment.requireContext(),
                    if (isChecked) 2131100684 else 2131100796
                )
                binding.toggleSwitch.setTrackTintList(colorStateList)
                fragment.isRemindMeEnabled = isChecked
                val bottomSheet = bottomSheetRef.element
                if (bottomSheet != null) {
                    bottomSheet.dismiss()
                }
                // Analytics fire only when the reminder is turned on. Turning it off still updates
                // the UI, the flag and the sheet, but logs nothing.
                if (isChecked) {
                    val bundle = Bundle()
                    bundle.putString("source", "goals_setting_screen2")
                    // refreshFrequency runs before frequency is read, so the logged type is the
                    // refreshed value mapped through AddNewGoalsViewModel.mapFrequency.
                    fragment.refreshFrequency()
                    bundle.putString("type", AddNewGoalsViewModel.mapFrequency(fragment.frequency))
                    bundle.putBoolean("is_get_reminder", true)
                    AnalyticsHelper.logEvent("goals_setting_remind_me_switch", bundle)
                }
            }

            else -> {
                // Resolves a tap position to the "CLICK" annotation under it and reports its item
                val position = arg as Offset
                // The layout arrives as State, so the value read at tap time is the latest one.
                // Before the first layout it is null and the tap is ignored.
                val layoutResult = first as State<TextLayoutResult?>
                val annotatedString = second as AnnotatedString
                val callback = third as (String) -> Unit
                val textLayoutResult = layoutResult.value
                if (textLayoutResult != null) {
                    // The tap offset becomes a character index, and annotations are queried over
                    // the zero-width range at that index. For example, a tap on character 12
                    // queries 12..12, so only a CLICK annotation covering that character matches.
                    // If several overlap, the first one returned wins.
                    val characterOffset: Int = textLayoutResult.multiParagraph.getOffsetForPosition(position)
                    val range = annotatedString.getStringAnnotations(
                        "CLICK",
                        characterOffset,
                        characterOffset
                    ).firstOrNull()
                    // A tap on text without a CLICK annotation reaches no callback.
                    if (range != null) {
                        callback(range.item)
                    }
                }
            }
        }
        // Function1<Any?, Any?> must return a value, so Unit is returned explicitly after every
        // case.
        return Unit
    }
}

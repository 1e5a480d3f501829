/*
 * Acts as the restart callback for several unrelated composables. Compose calls it when a recorded
 * scope must run again. variant selects the target and the type arg is cast to; showLoginPrompt
 * registers variant 0 with its Context.
 */
package app.moodtracker.ui

import androidx.compose.runtime.updateChangedFlags
import android.content.Context
import app.insights.insightsScreen
import app.library.ui.DayItem
import androidx.compose.runtime.callComposable
import app.pin.ActionButton
import app.profile.ui.PasswordStrengthSection
import com.dorrino.b2b.components.profileRevamp.model.UpdatePasswordState
import course.ShortCoursesDayAccessModel
import tracker.insights.TrackerRevampInsightsViewModel

/**
 * Recomposes one of several screens with its captured argument when its restart scope runs again.
 */
class ScreenContentWrapper(
    val arg: Any,
    val changed: Int,
    val variant: Int,
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    /**
     * Variants 0 to 2 rerun functions that take their own flags, built from changed with the
     * lowest bit set. Variant 3 and the final branch go through callComposable with a lambda
     * instead. Any variant above 3 ends at the UpdatePasswordState cast, and an arg of the wrong
     * type throws ClassCastException.
     */
    override operator fun invoke(
        composer: androidx.compose.runtime.Composer,
        i: Int,
    ) {
        when (variant) {
            0 -> showLoginPrompt(arg as Context, composer, updateChangedFlags(changed or 1))
            1 -> insightsScreen(arg as TrackerRevampInsightsViewModel, composer, updateChangedFlags(changed or 1))
            2 -> DayItem(arg as ShortCoursesDayAccessModel, composer, updateChangedFlags(changed or 1))
            3 -> callComposable(composer) { ActionButton(arg as () -> kotlin.Unit) }
            else -> callComposable(composer) { PasswordStrengthSection(arg as UpdatePasswordState) }
        }
    }
}

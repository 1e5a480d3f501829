/*
 * Presents one CalendarDay for a mood entry and highlight flag as a composable lambda, run with
 * the supplied composer, which must be non-null.
 */
package app.insights

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import app.mood2.MoodDayEntry

class MoodCardContent(
    private val mood: MoodDayEntry,
    private val highlighted: Boolean,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        p1: Int,
    ) {
        callComposable(composer!!) { CalendarDay(mood, highlighted) }
    }
}

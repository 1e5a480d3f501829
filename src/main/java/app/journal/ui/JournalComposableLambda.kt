/*
 * Calls one composable chosen by label, casting the captured state to the type that target takes:
 * 0 shows LearnMoreScreen.BodyText from a String, 1 shows JournalComponents.ActionButton from a
 * JournalActionItem, 2 shows moodEntryList from a list of PieChartEntry, and any other label shows
 * CarouselItemContent from a ThinkingItemCallback. Each call gets content with bit 0 set as its
 * changed flags, and the changed argument that invoke receives is ignored.
 */
package app.journal.ui

import androidx.compose.runtime.Composer
import app.journal.ui.CarouselItemContent
import app.callbacks3.ThinkingItemCallback
import app.insights.moodEntryList
import app.ui.model.PieChartEntry

class JournalComposableLambda(
    private val state: Any?,
    private val content: Int,
    private val label: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, changed: Int) {
        when (label) {
            0 -> {
                LearnMoreScreen.BodyText(
                    state as String,
                    composer,
                    content or 1
                )
            }
            1 -> {
                JournalComponents.ActionButton(
                    state as JournalActionItem,
                    composer,
                    content or 1
                )
            }
            2 -> {
                // Only this branch asserts the composer is non-null, so a null composer throws
                // here.
                @Suppress("UNCHECKED_CAST")
                moodEntryList(
                    state as List<PieChartEntry>,
                    composer!!,
                    content or 1
                )
            }
            else -> {
                CarouselItemContent(
                    state as ThinkingItemCallback,
                    composer,
                    content or 1
                )
            }
        }
    }
}

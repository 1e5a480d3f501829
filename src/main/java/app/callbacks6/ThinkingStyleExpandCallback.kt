/*
 * For kind 0, logs an analytics event with the header of the expanded thinking-style item; any
 * other kind takes a CountryData item and does nothing with it.
 */
package app.callbacks6

import android.os.Bundle
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.journal.model.JournalThoughtThinkingItemListModel
import com.dorrino.b2b.components.login.model.CountryData

class ThinkingStyleExpandCallback(private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(item: Any?) {
        when (kind) {
            0 -> {
                // The cast is nullable, so a null item logs a null header.
                val i = item as JournalThoughtThinkingItemListModel?
                val bundle = Bundle()
                bundle.putString("thinking_style", i?.header)
                AnalyticsHelper.logEvent("journal_thinking_style_expand", bundle)
            }
            else -> {
                // The cast still runs, so a null item or one that isn't CountryData throws.
                val i = item as CountryData
                // DO NOTHING
            }
        }
    }
}

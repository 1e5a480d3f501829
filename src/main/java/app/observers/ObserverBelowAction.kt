package app.observers

import androidx.compose.runtime.MutableIntState

/**
 * Receives the line count a provider card's name was laid out in and keeps it in [lineCount], so
 * the rows of a provider list can match their heights. [kind] 1 keeps the largest count seen
 * (rows grow to the tallest name); any other kind keeps the last count.
 */
class ObserverBelowAction(val lineCount: MutableIntState, val kind: Int) : (Int) -> Unit {
    override fun invoke(count: Int) {
        lineCount.intValue = if (kind == 1) maxOf(lineCount.intValue, count) else count
    }
}

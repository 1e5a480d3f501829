package editor.layout

import bounds.Span
import editor.Selection

/**
 * Fits a [selection] into the editor's [range]: [start] and [end] are the selection's offsets
 * clamped to the range.
 */
class RangeAdapter(val range: Span, val selection: Selection) {
    val start: Int get() = selection.start.coerceIn(range.start, maxOf(range.start, range.end))
    val end: Int get() = selection.end.coerceIn(range.start, maxOf(range.start, range.end))
}

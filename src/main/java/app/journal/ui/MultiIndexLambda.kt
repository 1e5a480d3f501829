/*
 * Stands in for several single-argument lambdas: kind picks a branch, and target and source are
 * cast to whatever that branch needs. Kinds 0, 1, 5, 6 and 7 treat the argument as a list index,
 * read that item from source and, except kind 6, pass it to a target callback. Kind 2 records a
 * measured placeable on a flow layout overflow state. Kinds 3 and 4 are key handlers that return
 * whether the event was consumed, and the else branch updates a typeface result cache. A
 * mismatched cast or an out-of-range index throws when invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.journal.ui

import android.view.InputDevice
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.KeyEvent
import app.listeners4.MappingFunction
import app.callbacks6.MiscCaseLambda

/** Shared one-argument lambda; [kind] selects which captured callback or handler runs. */
class MultiIndexLambda(
    val kind: Int,
    val target: Any?,
    val source: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The argument arrives boxed as any Number, so Int, Long and others are accepted and
            // narrowed with toInt; an index past the end of the list throws
            // IndexOutOfBoundsException.
            val index = (p1 as Number).toInt()
            val item = (source as List<*>)[index]
            (target as ItemKeyGenerator).invoke(index, item)
        }

        // Same lookup as kind 0, but the key selector is a plain two-argument function.
        1 -> {
            val index = (p1 as Number).toInt()
            val item = (source as List<*>)[index]
            // The key selector of a provider list: (index, item) -> key.
            @Suppress("UNCHECKED_CAST")
            (target as (Int, Any?) -> Any?).invoke(index, item)
        }

        2 -> {
            val lineContentBoundingRect = p1 as androidx.compose.ui.layout.Placeable?
            val selectionStart: Int
            val selectionEnd: Int
            // With no placeable, both sizes are 0, so the stored size becomes (0, 0).
            if (lineContentBoundingRect != null) {
                val handleState: androidx.compose.foundation.layout.FlowLineMeasurePolicy = source as androidx.compose.foundation.layout.FlowMeasurePolicy
                // Main and cross axis sizes come from the policy, so which of width and height
                // each one is depends on that policy.
                selectionStart = with(handleState) { lineContentBoundingRect.mainAxisSize() }
                selectionEnd = with(handleState) { lineContentBoundingRect.crossAxisSize() }
            } else {
                selectionStart = 0
                selectionEnd = 0
            }
            // Packing the two ints into one value and rebuilding the pair keeps the same (main,
            // cross) pair; for example, (120, 40) stays (120, 40).
            val packed = androidx.collection.IntIntPair(selectionStart, selectionEnd).packedValue
            val range = androidx.collection.IntIntPair(packed)
            val state = target as androidx.compose.foundation.layout.FlowLayoutOverflowState
            // Size and placeable are stored together, so the overflow state holds both from the
            // same measurement.
            state.seeMoreSize = range
            state.seeMorePlaceable = lineContentBoundingRect
            Unit
        }

        3 -> {
            val keyEvent = p1 as KeyEvent
            val nativeKeyEvent = keyEvent.nativeKeyEvent
            var handled: Boolean
            // Back key release while a selection is shown clears the selection.
            if ((target as LegacyTextFieldState).handleState == HandleState.Selection && nativeKeyEvent.keyCode == 4) {
                // Only the key-up half of the back press is consumed and performs the deselect;
                // the key-down half is reported as unhandled.
                handled = true
                if (keyEvent.type == KeyEventType.KeyUp) {
                    (source as TextFieldSelectionManager).deselect(null)
                } else {
                    handled = false
                }
            } else {
                handled = false
            }
            handled
        }

        4 -> {
            val keyEvent = p1 as KeyEvent
            val nativeKeyEvent = keyEvent.nativeKeyEvent
            val device: InputDevice? = nativeKeyEvent.device
            var handled = false
            // D-pad presses from a physical, non-keyboard device move the focus.
            if (device != null && device.supportsSource(513) && !device.isVirtual &&
                keyEvent.type == KeyEventType.KeyDown && nativeKeyEvent.source != 257
            ) {
                val isUp = nativeKeyEvent.keyCode == 19
                val focusManager = target as FocusManager
                // Key codes 19 to 22 map to Up, Down, Left and Right, and the result is whatever
                // moveFocus reports, which is false when focus cannot move that way.
                if (isUp) {
                    handled = focusManager.moveFocus(FocusDirection.Up)
                } else if (nativeKeyEvent.keyCode == 20) {
                    handled = focusManager.moveFocus(FocusDirection.Down)
                } else if (nativeKeyEvent.keyCode == 21) {
                    handled = focusManager.moveFocus(FocusDirection.Left)
                } else if (nativeKeyEvent.keyCode == 22) {
                    handled = focusManager.moveFocus(FocusDirection.Right)
                } else if (nativeKeyEvent.keyCode == 23) {
                    (source as LegacyTextFieldState).keyboardController?.show()
                    // Key code 23 asks for the software keyboard and is always consumed, even when
                    // the text field state has no keyboard controller.
                    handled = true
                }
            }
            // Any other key code leaves handled false.
            handled
        }

        5 -> {
            val index = (p1 as Number).toInt()
            val item = (source as List<*>)[index]
            (target as MiscCaseLambda).invoke(item)
        }

        6 -> {
            val index = (p1 as Number).toInt()
            (source as List<*>)[index]
            // Only the bounds-checked read matters here; the branch always yields null.
            null
        }

        7 -> {
            val index = (p1 as Number).toInt()
            // The item goes to the mapping function, and its result is returned.
            val targetCopy = (source as List<*>)[index]
            (target as MappingFunction).invoke(targetCopy)
        }

        else -> {
            val sourceCopy = p1 as androidx.compose.ui.text.font.TypefaceResult
            val lockCopy = target as androidx.compose.ui.text.font.TypefaceRequestCache
            val lock = lockCopy.lock as androidx.compose.ui.text.platform.SynchronizedObject
            val request = source as androidx.compose.ui.text.font.TypefaceRequest
            // The cache is only touched under its own lock, so concurrent typeface resolutions do
            // not race on the LRU map.
            synchronized(lock) {
                // A cacheable result is stored for the request; a non-cacheable one removes any
                // earlier entry, so a later lookup for the request misses the cache instead of
                // returning an old result.
                if (sourceCopy.cacheable) {
                    (lockCopy.resultCache as androidx.compose.ui.text.caches.LruCache<androidx.compose.ui.text.font.TypefaceRequest, androidx.compose.ui.text.font.TypefaceResult>).put(request, sourceCopy)
                } else {
                    (lockCopy.resultCache as androidx.compose.ui.text.caches.LruCache<androidx.compose.ui.text.font.TypefaceRequest, androidx.compose.ui.text.font.TypefaceResult>).remove(request)
                }
            }
            // Returns Unit after the cache update.
            Unit
        }
    }
}

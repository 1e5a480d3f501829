/*
 * A one-argument function object whose kind picks one of five unrelated jobs. It can pass a list
 * index and its key to an item-content lambda, or pass an index and a snapshot list element to a
 * ThinkingItemCallback. It can also remove a cancelled frame awaiter from a BroadcastFrameClock,
 * record a state write on a composition, or format one log line for an edit command. The
 * file-level suppression is what allows the runtime clock's internal members to be referenced.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.journal.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.compose.ui.text.input.SetComposingRegionCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand
import androidx.compose.ui.text.input.SetSelectionCommand
import androidx.compose.runtime.ControlledComposition
import androidx.collection.MutableScatterSet
import app.callbacks3.ThinkingItemCallback

class MultiFunctionLambda(
    private val kind: Int,
    private val receiver: Any,
    private val source: Any
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // p1 is an index; an index outside the source list throws before the content
                // lambda runs.
                val item = (p1 as Number).toInt()
                val siblingKeyAt = source as List<*>
                val key = siblingKeyAt[item]
                val itemContent = receiver as (Int, Any?) -> Any?
                return itemContent(item, key)
            }
            1 -> {
                val item = (p1 as Number).toInt()
                val bundle = source as SnapshotStateList<*>
                val ref = bundle[item]
                val invoke = receiver as ThinkingItemCallback
                return invoke(item, ref)
            }
            2 -> {
                // Cancellation: drop the waiting handle from the holder's list
                val e = p1 as Throwable
                val holder = receiver as androidx.compose.runtime.BroadcastFrameClock
                val cancellationHandler = holder.lock
                val job = source as androidx.compose.runtime.BroadcastFrameClock.FrameAwaiter<*>
                // The removal holds the clock's lock so it does not interleave with other code
                // that touches the awaiters list under the same lock.
                synchronized(cancellationHandler) {
                    holder.awaiters.remove(job)
                }
                return Unit
            }
            3 -> {
                val aggregate = receiver as ControlledComposition
                // A null p1 throws here before anything is recorded. A null set only skips the
                // add, and adding an object already in the set leaves the set unchanged.
                aggregate.recordWriteOf(p1!!)
                @Suppress("UNCHECKED_CAST")
                val consume = source as MutableScatterSet<Any>?
                consume?.add(p1)
                return Unit
            }
            else -> {
                // One log line of an edit command batch; the failing command is marked with " > "
                val result = p1 as EditCommand
                // The check is by identity, so an equal but distinct command is not marked. Both
                // prefixes are three characters long, so the lines stay aligned.
                val withPrefix = if (receiver as EditCommand === result) " > " else "   "
                // The two text commands log only the text length, not the text itself. An
                // anonymous command class has no simple name and is logged as {anonymous
                // EditCommand}.
                val withPrefix1 = when (result) {
                    is CommitTextCommand -> "CommitTextCommand(text.length=${result.text.length}, newCursorPosition=${result.newCursorPosition})"
                    is SetComposingTextCommand -> "SetComposingTextCommand(text.length=${result.text.length}, newCursorPosition=${result.newCursorPosition})"
                    is SetComposingRegionCommand -> "$result"
                    is DeleteSurroundingTextCommand -> "$result"
                    is DeleteSurroundingTextInCodePointsCommand -> "$result"
                    is SetSelectionCommand -> "$result"
                    is FinishComposingTextCommand -> "FinishComposingTextCommand()"
                    is DeleteAllCommand -> "DeleteAllCommand()"
                    else -> "Unknown EditCommand: ${result::class.simpleName ?: "{anonymous EditCommand}"}"
                }
                return withPrefix + withPrefix1
            }
        }
    }
}

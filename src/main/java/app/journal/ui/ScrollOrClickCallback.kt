/*
 * Handles one of two callbacks chosen by kind. Kind 0 receives a text layout and tracks its line
 * count in shared state; any other kind receives a one-shot event and wires the done button of an
 * account fragment.
 */
package app.journal.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.TextLayoutResult
import app.ui.listeners2.AccountFragment
import app.dashboard.callbacks.MultiActionClickListener
import com.dorrino.b2b.model.ScreenResult22Model
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollOrClickCallback(
  val first: Any,
  val second: Any,
  val third: Any,
  val kind: Int
) : Function1<Any?, Unit> {
  override fun invoke(p0: Any?) {
    when(kind) {
      0 -> {
        val layoutResult = p0 as TextLayoutResult
        val coroutineScope = first as CoroutineScope
        val lineCount = second as MutableIntState
        val scrollState = third as ScrollState
        val collectedLineCount = layoutResult.lineCount
        // The new count is stored on any change. For example, going from 2 to 3 lines launches the
        // scroll job, while going from 4 to 3 only updates the count.
        if (lineCount.intValue != collectedLineCount) {
          val previousLineCount = lineCount.intValue
          lineCount.intValue = collectedLineCount
          // Scroll only when the text grew and has more than two lines
          if (previousLineCount < lineCount.intValue && lineCount.intValue > 2) {
            coroutineScope.launch { JournalDelayedScrollJob(scrollState).invoke() }
          }
        }
      }
      else -> {
        val event = p0 as SingleUseEvent<*>
        val fragment = first as AccountFragment
        val goalId = second as String
        val model = third as ScreenResult22Model

        // The listener is attached only when the event yields content; a null binding or button
        // skips it.
        if (event.getContentIfNotHandled() != null) {
          fragment.binding?.doneButton?.setOnClickListener(MultiActionClickListener(fragment, goalId, model, 4))
        }
      }
    }
  }
}

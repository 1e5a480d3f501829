/*
 * Restart callback that runs one of two composables again with its captured arguments. Kind 0
 * calls ExpandableParentItem with a parent model and two callbacks, and any other kind calls
 * AnimatedVisibility on a ContentSection with a state and a Context.
 */
package app.journal.ui

import android.content.Context
import app.components.ContentSection
import androidx.compose.runtime.updateChangedFlags
import app.journal.JournalChipParentModel
import app.state.SectionState

/**
 * Recomposition callback for two composables; [kind] selects which one is run again with the
 * captured arguments.
 */
public class PairActionLambda(
  val first: Any?,
  val second: Any?,
  val third: Any?,
  val `$changed`: Int,
  val kind: Int,
) : (androidx.compose.runtime.Composer, Int) -> Unit {
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(composer: androidx.compose.runtime.Composer, p1: Int) {
    when (this.kind) {
      0x00 -> {
        // The captured $changed flags get their lowest bit set and pass through
        // updateChangedFlags; the composer's own Int argument p1 is not used.
        ExpandableParentItem(this.first as JournalChipParentModel, this.second as () -> Unit, this.third as (Int) -> Unit,
            composer, updateChangedFlags(this.`$changed` or 1))
      }

      else -> {
        (this.first as ContentSection).AnimatedVisibility(this.second as SectionState, this.third as Context,
            composer, updateChangedFlags(this.`$changed` or 1))
      }
    }
  }
}

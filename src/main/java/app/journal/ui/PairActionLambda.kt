package app.journal.ui

import android.content.Context
import app.components.ContentSection
import app.journal.model.ParentItemModel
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
  /**
   * Both kinds call the composable again with $changed or 1, forcing it to recompose.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(composer: androidx.compose.runtime.Composer, p1: Int) {
    // Kind 0 redraws the expandable parent item; any other kind redraws the animated section.
    when (this.kind) {
      0x00 -> {
        ExpandableParentItem(this.first as ParentItemModel, this.second as () -> Unit, this.third as (Int) -> Unit,
            composer, m3.G_2.G(this.`$changed` or 1))
      }

      else -> {
        (this.first as ContentSection).AnimatedVisibility(this.second as SectionState, this.third as Context,
            composer, m3.G_2.G(this.`$changed` or 1))
      }
    }
  }
}

package app.journal.ui

/** Invokes [onChipSelected] with the captured [index]. */
public class ChipSelectLambda(
  val index: Int,
  val onChipSelected: (Int) -> Unit,
) : Function0<Unit> {
  /**
   * Lets a click handler with no parameters report which chip it belongs to.
   */
  public override fun invoke() {
    this.onChipSelected(this.index)
  }
}

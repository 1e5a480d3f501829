package app.ui.actions

/** Forwards the call to [callback]; [kind] tells which screen action it stands for. */
class ClickRelay(
  private val callback: () -> Unit,
  private val kind: Int,
) : () -> Unit {
  /**
   * Every kind, including unknown ones, ends in one call to callback.
   */
  override operator fun invoke() {
    when (kind) {
      0 -> callback()
      1 -> callback()
      2 -> callback()
      3 -> callback()
      4 -> callback()
      else -> callback()
    }
  }
}

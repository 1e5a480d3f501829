package app.ui.actions

/** Forwards the call to [callback]; [kind] tells which screen action it stands for. */
class ButtonRelay(
  private val callback: () -> Unit,
  private val kind: Int,
) : () -> Unit {
  /**
   * Every kind, including unknown ones, runs callback exactly once, so kind does not change the
   * result.
   */
  override operator fun invoke() {
    when (kind) {
      0 -> {
        callback()
      }
      1 -> {
        callback()
      }
      2 -> {
        callback()
      }
      3 -> {
        callback()
      }
      4 -> {
        callback()
      }
      5 -> {
        callback()
      }
      6 -> {
        callback()
      }
      else -> {
        callback()
      }
    }
  }
}

/*
 * Builds a focus-change log message when invoked, with the view id, the focus flag and the id of
 * the focused view, which is null when nothing has focus.
 */
package app.inapp.view

import android.view.View
import kotlin.jvm.internal.Lambda

class FocusChangedLog(
  val engine: HtmlViewEngine,
  val view: View,
  val hasFocus: Boolean,
) : Lambda<Any>(0), () -> Any {
  override fun invoke(): String {
    return "${engine.tag} handleBackPress(): onFocusChanged() : " +
        "id: ${view.id} hasFocus:$hasFocus focusId: ${view.findFocus()?.id}"
  }
}

/*
 * When invoked, removes the given view from its parent; it throws if the view has no parent.
 */
package app.inapp.view

import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda

class RemoveViewFromParentAction(val view: View) : Lambda<Any>(0), () -> Any {
  override fun invoke() {
    with(view.parent as ViewGroup) {
      removeView(this@RemoveViewFromParentAction.view)
    }
  }
}

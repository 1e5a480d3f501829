/*
 * A function reference that, when invoked with a view, stores it in the view property of its bound
 * receiver. A receiver that is not a NudgeViewEngine throws ClassCastException.
 */
package app.inapp.view

import android.view.View
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference

class ViewSetterFunction(arity: Int, owner: Any?, function: Class<*>?, name: String, signature: String, flags: Int) : FunctionReference(arity, owner, function, name, signature, flags), Function1<View, Any?> {
  override fun invoke(view: View) {
    (receiver as NudgeViewEngine).view = view
  }
}

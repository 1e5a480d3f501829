/*
 * Builds, with the engine's tag, the error message for styling a resizeable nudge.
 */
package app.inapp.view

import kotlin.jvm.internal.Lambda

class ResizeErrorLog(val engine: NudgeViewEngine) : Lambda<Any>(0), () -> Any {
  override fun invoke(): String = "${engine.tag} getBackgroundViewSize() : error styling resizeable nudge."
}

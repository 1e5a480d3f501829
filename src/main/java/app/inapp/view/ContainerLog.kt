/*
 * Builds one of two container log messages when invoked: mode 0 for container creation, and any
 * other mode for setting dimensions.
 */
package app.inapp.view

import kotlin.jvm.internal.Lambda

class ContainerLog(
  val engine: NudgeViewEngine,
  val mode: Int,
) : Lambda<Any>(0), () -> Any {
  override fun invoke(): String {
    return when (mode) {
      0 -> "${engine.tag} createContainer() : "
      else -> "${engine.tag} setPrimaryContainerDimensions() : will set dimensions"
    }
  }
}

/*
 * Keeps a nudge's render context for subclasses to build on.
 */
package inapp.nudge.display

import app.widget.NudgeRenderContext

internal open class NudgeHolder(val nudgeState: NudgeRenderContext) {
}

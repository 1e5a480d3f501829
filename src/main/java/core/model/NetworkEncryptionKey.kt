/*
 * Sealed focus-style hierarchy: the plain variant keeps background and border as strings, the
 * focused variant as widget objects; both override hasStartFocus passed to the base.
 */
package core.model

import app.widget.Background
import app.widget.ImageTransformParams

internal sealed class BaseFocusedStateStyle(open val hasStartFocus: Boolean) {
    internal class PlainStateStyle(
        override val hasStartFocus: Boolean,
        val background: String, val border: String,
    ) : BaseFocusedStateStyle(hasStartFocus)


    internal class FocusedStateStyle(
        val background: Background,
        val border: ImageTransformParams,
        override val hasStartFocus: Boolean,
    ) : BaseFocusedStateStyle(hasStartFocus)

    override fun toString(): String {
        /**
         * Plain variants fall through to Any's default class-name-and-hash string.
         */
        return when (this) {
            is FocusedStateStyle -> "BaseFocusedStateStyle(background=$background, border=$border, hasStartFocus=$hasStartFocus)"
            else -> super.toString()
        }
    }
}

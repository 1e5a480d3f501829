/*
 * Passes pos straight to the given DispatchLambda and returns nothing.
 */
package app.callbacks4

import app.dashboard.cards.DispatchLambda

internal fun CoachmarkOverlayEffect(value1: DispatchLambda, pos: Boolean) {
    value1.invoke(pos)
}

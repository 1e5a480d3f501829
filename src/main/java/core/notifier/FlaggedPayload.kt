/*
 * Holds a logged-out flag together with an attribute map, and nothing else.
 */
package core.notifier

import app.attributes.AttributeMap

class FlaggedPayload(
    val loggedOut: Boolean,
    val data: AttributeMap
)

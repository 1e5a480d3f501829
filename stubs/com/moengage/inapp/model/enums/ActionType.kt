// Stands in for MoEngage's in-app ActionType (com.moengage.inapp.model.enums, not served by the
// registry): the kind of a click action; the app routes NAVIGATE and CUSTOM_ACTION clicks.
package com.moengage.inapp.model.enums

enum class ActionType {
    NAVIGATE,
    CUSTOM_ACTION
}

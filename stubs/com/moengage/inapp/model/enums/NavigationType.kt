// Stands in for MoEngage's in-app NavigationType (com.moengage.inapp.model.enums, not served by the
// registry): whether a navigation action names an app screen, a deep link or a web page.
package com.moengage.inapp.model.enums

enum class NavigationType {
    SCREEN,
    DEEP_LINKING,
    RICH_LANDING
}

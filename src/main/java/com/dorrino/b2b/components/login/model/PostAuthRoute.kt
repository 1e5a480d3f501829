/*
 * Lists the three destinations a user can be sent to after authentication.
 */
package com.dorrino.b2b.components.login.model

enum class PostAuthRoute {
    ROUTE_DASHBOARD,
    ROUTE_CONDITION_SELECTION,
    TELE_PWA
}

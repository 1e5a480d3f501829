/*
 * Three possible results of an app update check: immediate, flexible, or none.
 */
package com.dorrino.b2b.components.splash.models

enum class AppUpdateResponse {
    IMMEDIATE_UPDATE, FLEXIBLE_UPDATE, NO_UPDATE
}

/*
 * Tap targets in the profile account-and-security section, each with an analytics string except
 * OPEN_IDENTITY_FILE, which carries none.
 */
package com.dorrino.b2b.components.profileRevamp.model

enum class ProfileAccountAndSecurityClickEvent(val sectionAnalyticValue: String?) {
    NAME("name"),
    PHONE("phone"),
    EMAIL("email"),
    PASSWORD("password"),
    IDENTITY("identity"),
    OPEN_IDENTITY_FILE(null),
    ADDRESS("address"),
    DEVICES("devices")
}

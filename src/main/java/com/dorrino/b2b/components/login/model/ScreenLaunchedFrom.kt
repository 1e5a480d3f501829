/*
 * Tags which screen opened a flow, each with a section and info name for that screen.
 */
package com.dorrino.b2b.components.login.model

import kotlinx.serialization.Serializable

/**
 * Marked serializable so the enum can be encoded by name with kotlinx.serialization.
 */
@Serializable
enum class ScreenLaunchedFrom(val sectionName:String, val infoName:String) {
    /**
     * PHONE and UPDATE_PHONE_VERIFICATION share the same pair, as EMAIL pairs do, so the pair
     * alone cannot identify an entry.
     */
    PHONE("account", "phone"),
    EMAIL("account", "email"),
    DELETE_ACCOUNT("account", "delete_account"),
    LOGIN("login", "login"),
    /**
     * DEVICES_SIGN_OUT and MANAGE_DEVICES also share "account"/"devices".
     */
    DEVICES_SIGN_OUT("account", "devices"),
    UPDATE_NAME_VERIFICATION("account", "name"),
    UPDATE_PHONE_VERIFICATION("account", "phone"),
    UPDATE_EMAIL_VERIFICATION("account", "email"),
    UPDATE_PASSWORD_VERIFICATION("account", "password"),
    UPDATE_IDENTITY_VERIFICATION("account", "identity"),
    MANAGE_DEVICES("account", "devices")
}

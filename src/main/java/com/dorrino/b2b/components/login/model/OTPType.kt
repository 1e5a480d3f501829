/*
 * Serializable enum of OTP purposes, each paired with a lowercase label string.
 */
package com.dorrino.b2b.components.login.model

import kotlinx.serialization.Serializable

/**
 * By default kotlinx.serialization encodes each constant by its name, such as AUTH_START, not by
 * label.
 */
@Serializable
enum class OTPType(
    val label: String
) {
    AUTH_START("auth_start"),
    INFO_VERIFICATION_BLOCKING("info_verification_blocking"),
    ORIGINAL_EMAIL("original_email"),
    INFO_MISSING("info_missing"),
    UPDATE_INFO("update_info"),
    DELETE_ACCOUNT("delete_account"),
    FORGOT_PIN("forgot_pin"),
    UPDATE_FIELD_DEVICE("devices"),
    UPDATE_FIELD_NAME("name"),
    UPDATE_FIELD_PASSWORD("password"),
    UPDATE_FIELD_PHONE("phone"),
    UPDATE_FIELD_EMAIL("email"),
    UPDATE_FIELD_IDENTITY("identity")
}

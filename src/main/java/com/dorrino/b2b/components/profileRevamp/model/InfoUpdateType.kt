/*
 * Lists seven update kinds as plain constants that carry no extra data.
 */
package com.dorrino.b2b.components.profileRevamp.model

enum class InfoUpdateType {
    SIGN_OUT_DEVICES,
    NAME,
    PASSWORD,
    PHONE,
    EMAIL,
    IDENTITY,
    MANAGE_DEVICES
}

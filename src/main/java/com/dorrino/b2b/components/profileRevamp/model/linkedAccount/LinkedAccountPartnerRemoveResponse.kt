/*
 * Defines the three result values a partner removal response can take.
 */
package com.dorrino.b2b.components.profileRevamp.model.linkedAccount

enum class LinkedAccountPartnerRemoveResponse {
    SUCCESS,
    FAILURE,
    DENIED
}

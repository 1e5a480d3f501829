/*
 * Enum of visibility options, each carrying a fixed lowercase label string.
 */
package com.dorrino.b2b.components.login.model

enum class OrgComponentVisibilityOption(
    val label: String
) {
    COMMUNITIES("showcommunities"),
    ADD_FAMILY("showaddmember"),
    DEPENDENT_VERIFICATION_PROMPT("require_3n_original_email_auth")
}

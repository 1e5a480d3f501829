/*
 * Gson-mapped profile configuration: nullable flags for showing the dependants, partner and
 * linked-account sections, a family-member cap and organisation details.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

/**
 * Only orgDetails defaults to a non-null empty object.
 */
data class LinkedAccountConfigData(
    @SerializedName("display_dependants_section") var displayDependantsSection : Boolean? = null,
    @SerializedName("display_partner_section") var displayPartnerSection : Boolean? = null,
    @SerializedName("display_linked_account_section") var displayLinkedAccountSection : Boolean? = null,
    @SerializedName("max_allowed_family_members") var maxAllowedFamilyMembers: Int? = null,
    @SerializedName("org_details") var orgDetails: OrgDetails? = OrgDetails()
)

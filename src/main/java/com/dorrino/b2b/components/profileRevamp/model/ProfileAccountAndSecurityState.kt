/*
 * Holds the account-and-security profile's contact details, verification flags and visibility
 * toggles as one immutable value. Each field has a default of an empty string, false or a device
 * count of one, so a no-argument instance is a complete blank state.
 */
package com.dorrino.b2b.components.profileRevamp.model

/**
 * Being a data class, changes are made with copy(), and two states with equal fields compare
 * equal.
 */
data class ProfileAccountAndSecurityState(
    val fullName: String = "",
    val firstName: String = "",
    val countryCode: String = "",
    val country: String = "",
    val phone: String = "",
    val isPhoneVerified: Boolean = false,
    val email: String = "",
    val isEmailVerified: Boolean = false,
    val emailProvider: String = "",
    val identityFileName: String = "",
    val identityFileUrl: String = "",
    val address: String = "",
    val showAddress: Boolean = false,
    val passwordUpdatedOn: String = "",
    val passwordExists: Boolean = false,
    val showPassword: Boolean = false,
    val showIdentityProofEntryPoint: Boolean = false,
    val isMoreOptionsDropdownVisible: Boolean = false,
    val isMoreOptionsDisabled: Boolean = false,
    val devicesCount: Int = 1
)

/*
 * Flat value holder for one emergency contact, adding menu-toggle and delete-permission flags;
 * only email may be null.
 */
package com.dorrino.b2b.components.profileRevamp.model

data class ProfileEmergencyContactStateItem(
    val id: Int,
    val name: String,
    val relation: String,
    val age: Int,
    val mobile: String,
    val countryCode: String,
    val country: String,
    val email: String?,
    val footer: String,
    val isMenuToggled: Boolean,
    val allowDelete: Boolean
)

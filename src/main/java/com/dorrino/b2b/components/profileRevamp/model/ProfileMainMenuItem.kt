package com.dorrino.b2b.components.profileRevamp.model

import profile.revamp.navigation.ProfileRevampRoutes

/**
 * The profile page's menu entries: the screen each opens (none for app activities, which opens the
 * stats screen, and for NONE) and the section name analytics reports for it.
 */
enum class ProfileMainMenuItem(val route: ProfileRevampRoutes?, val sectionAnalyticValue: String) {
    NONE(null, "none"),
    PERSONAL_DETAILS(ProfileRevampRoutes.PersonalDetailsScreen, "personal_info"),
    ACCOUNT_SECURITY(ProfileRevampRoutes.AccountAndSecurityScreen, "account_security"),
    EMERGENCY_CONTACT(ProfileRevampRoutes.EmergencyContactsScreen, "emergency_contact"),
    LINKED_ACCOUNTS(ProfileRevampRoutes.LinkedAccountsScreen, "linked_accounts"),
    ADD_FAMILY_MEMBERS(ProfileRevampRoutes.AddNewFamilyMemberScreen, "add_family_members"),
    COMMUNITY(ProfileRevampRoutes.CommunityScreen, "community"),
    APP_ACTIVITIES(null, "app_activities")
}

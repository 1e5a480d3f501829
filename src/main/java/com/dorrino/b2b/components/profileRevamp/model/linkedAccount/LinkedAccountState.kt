package com.dorrino.b2b.components.profileRevamp.model.linkedAccount

/**
 * Immutable screen state with defaults for every field, so an empty instance is valid.
 * maxFamilyMembers defaults to 3; the remove fields hold the pending removal target and dialog or
 * progress flags. The add-member flow also keeps the relative to re-add or to remove, the contact
 * phone and email, the read-access choice, whether the permission popup shows, and its form data;
 * closing that flow (DispatchActionLambda kind 9) resets them to these defaults.
 */
data class LinkedAccountState(
    val showDependentSection: Boolean = false,
    val showPartnerSection: Boolean = false,
    val maxFamilyMembers: Int = 3,
    val organisationName: String = "",
    val partnerDetails: PartnerDetailData? = null,
    val partnerAge: String = "",
    val removeToggleID: Int? = null,
    val removedLinkedAccountID: Int? = null,
    val removePartnerName: String = "",
    val removePartnerRelation: String = "",
    val isRemoveCouple: Boolean = false,
    val isShowRemoveDialog: Boolean = false,
    val isRemoveInProgress: Boolean = false,
    val linkedAccountList: ArrayList<LinkedAccount> = arrayListOf(),
    val addNewFamilyMemberState: AddNewFamilyMemberState = AddNewFamilyMemberState(),
    val relativeToReAdd: LinkedAccount? = null,
    val relativeToRemove: LinkedAccount? = null,
    val phone: String = "",
    val email: String = "",
    val readAccessForAll: Boolean = false,
    val showAddFamilyMemberPermissionPopup: Boolean = false,
    val data: AddNewFamilyMemberState = AddNewFamilyMemberState(),
)

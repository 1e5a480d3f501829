package com.dorrino.b2b.components.profileRevamp.model

/**
 * Starts as loading with id null and every optional card, menu item, dialog and progress flag off;
 * isUserAdult defaults to true. Being immutable, each change needs copy() to make a new state.
 */
data class ProfileMainPageState(val isLoading:Boolean=true,val avatarImage:String="",val currentSelectedAvatarImageUrl:String="",val fullName:String="",val pronoun:String="",val otherPronoun:String="",val nameText:String="",
                                val id:Int? = null,val formattedCreatedOn:String="",val isUserAdult:Boolean=true,val showCommunity:Boolean=false,val showAddFamilyMembersCard:Boolean=false,
                                val showEmergencyContactMenuItem:Boolean=false,val showLinkedAccountsMenuItem:Boolean=false,val appVersionText:String="",val isAvatarBottomSheetVisible:Boolean=false,val isAvatarSaveInProgress:Boolean=false,val isAvatarRemoveInProgress:Boolean=false,val isLogoutDialogVisible:Boolean=false,val isLogoutFromAllDevicesChecked:Boolean=false,val isLogoutInProgress:Boolean=false,val isShowProfileUpdateDialog:Boolean=false)

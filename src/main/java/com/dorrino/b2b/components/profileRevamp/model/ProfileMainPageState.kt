package com.dorrino.b2b.components.profileRevamp.model

/**
 * Starts as loading with id null and every optional card, menu item, dialog and progress flag off;
 * isUserAdult defaults to true. Being immutable, each change needs copy() to make a new state.
 */
data class ProfileMainPageState(val isLoading:Boolean=true,val avatarImage:String="",val currentSelectedAvatarImageUrl:String="",val fullName:String="",val pronoun:String="",val otherPronoun:String="",val nameText:String="",
                                val id:Int? = null,val formattedCreatedOn:String="",val isUserAdult:Boolean=true,val showCommunity:Boolean=false,val showAddFamilyMembersCard:Boolean=false,
                                val showEmergencyContactMenuItem:Boolean=false,val showLinkedAccountsMenuItem:Boolean=false,val appVersionText:String="",val isAvatarBottomSheetVisible:Boolean=false,val isAvatarSaveInProgress:Boolean=false,val isAvatarRemoveInProgress:Boolean=false,val isLogoutDialogVisible:Boolean=false,val isLogoutFromAllDevicesChecked:Boolean=false,val isLogoutInProgress:Boolean=false,val isShowProfileUpdateDialog:Boolean=false,
                                /** True while the page reloads after a pull to refresh. */
                                val isRefreshing:Boolean=false) {

    /** The avatar sheet's secondary action removes the current avatar; it loads while removal runs. */
    val isAvatarSecondaryActionLoading: Boolean get() = isAvatarRemoveInProgress

    /** Update is offered once an avatar other than the current one is picked, and not while saving. */
    val isAvatarUpdateEnabled: Boolean
        get() = currentSelectedAvatarImageUrl.isNotEmpty() && currentSelectedAvatarImageUrl != avatarImage && !isAvatarSaveInProgress

    /** Removing is offered only when the user has an avatar. */
    val showAvatarSecondaryAction: Boolean get() = avatarImage.isNotEmpty()
}

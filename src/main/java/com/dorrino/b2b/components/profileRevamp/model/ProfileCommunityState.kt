/*
 * Immutable state for the community profile screen: joined flag, avatar URLs, stored and entered
 * name and bio, validity flags, and flags for saving and the avatar bottom sheet.
 */
package com.dorrino.b2b.components.profileRevamp.model

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Every field has a default, so ProfileCommunityState() gives an empty starting state.
 */
data class ProfileCommunityState(
    val isCommunityJoined: Boolean = false,
    val userSelectedAvatarUrl: String = "",
    val bottomSheetSelectedAvatarUrl: String = "",
    val originalUserName: String = "",
    val userEnteredUserName: TextFieldValue = TextFieldValue(""),
    val isDisplayUserNameValidity: Boolean = false,
    val isUserEnteredUserNameValid: Boolean = true,
    val originalBio: String = "",
    val userEnteredBio: TextFieldValue = TextFieldValue(""),
    val isSaveButtonEnabled: Boolean = false,
    val isSaveInProgress: Boolean = false,
    val isAvatarBottomSheetVisible: Boolean = false,
    val isAvatarSaveInProgress: Boolean = false
)
